/*
 * Starts the ioobpub SDK with the ad_banner string as the ad unit of its configuration.
 */
package com.valrovel.liveflix.utils2;

import android.content.Context;

import com.valrovel.liveflix.s.R;

import pw.ioob.common.MoPub;
import pw.ioob.common.SdkConfiguration;

/**
 * Starts the ioobpub SDK, the app's copy of MoPub.
 */
public final class IoobPubUtils {

    private IoobPubUtils() {
    }

    public static void initialize(Context context) {
        SdkConfiguration configuration = new SdkConfiguration.Builder(context.getString(R.string.ad_banner)).build();
        // The listener is null, so nothing here waits for this SDK to finish starting.
        MoPub.initializeSdk(context, configuration, null);
    }
}
