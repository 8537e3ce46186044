package com.valrovel.liveflix.utils2;

import android.content.Context;

/**
 * Starts the ad networks that the mediation calls into. StartApp, the one in the tree, starts
 * itself with the first activity it gets (pw.ioob.mobileads.StartAppCommon).
 */
public final class AdNetworkUtils {

    private AdNetworkUtils() {
    }

    public static void initialize(Context context) {
    }
}
