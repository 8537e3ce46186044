/* Stand-in for the MoPub SDK (not served here): the base of every native ad. */
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();
}
