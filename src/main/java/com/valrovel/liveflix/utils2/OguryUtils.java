package com.valrovel.liveflix.utils2;

import android.content.Context;

/**
 * Starts the Ogury (Presage) SDK for the mopub mediation; nothing of the first commit names its
 * start call, so this step does nothing.
 */
public final class OguryUtils {

    private OguryUtils() {
    }

    public static void initialize(Context context) {
    }
}
