/* Stand-in for the StartApp SDK (not served here): the base of its ads, as its listeners
 * receive them. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public abstract class Ad {

    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }
}
