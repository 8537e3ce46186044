/*
 * Initializes the StartApp SDK from server extras once per process and then records user consent;
 * setConsent does nothing until initialization has happened.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.valrovel.liveflix.utils2.PermissionUtils;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;

public class StartAppCommon {
    private static boolean initialized;

    public static boolean initialize(Context context, Map<String, String> serverExtras) {
        if (!initialized && serverExtras.containsKey("appID")) {
            // Returns false and leaves the flag unset, so a later call can retry.
            if (!(context instanceof Activity)) return false;
            String appId = serverExtras.get("appID");
            StartAppSDK.init((Activity) context, appId, false);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
            initialized = true;
        }

        // Also returns true when already initialized or when appID is absent, in which case the
        // SDK stays uninitialized.
        return true;
    }

    public static void setConsent(Context context, boolean gdpr) {
        if (!initialized) {
            return;
        }

        StartAppSDK.setUserConsent(context, "EULA", System.currentTimeMillis(), gdpr);
        // Location consent is true only if gdpr is true and the PermissionUtils check passes.
        StartAppSDK.setUserConsent(context, "ACCESS_COARSE_LOCATION", System.currentTimeMillis(), gdpr && PermissionUtils.isGranted(context, android.Manifest.permission.ACCESS_COARSE_LOCATION));
    }
}
