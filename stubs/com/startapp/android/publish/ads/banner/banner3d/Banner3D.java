/* Stand-in for the StartApp SDK (not served here): the 3D banner view; it loads as Banner. */
package com.startapp.android.publish.ads.banner.banner3d;

import android.content.Context;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

public class Banner3D extends Banner {

    public Banner3D(Context context, BannerListener listener) {
        super(context, listener);
    }
}
