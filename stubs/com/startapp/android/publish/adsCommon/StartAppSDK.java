/* Stand-in for the StartApp SDK (not served here): initialisation and user consent. There is no
 * ad server here; the app id and the consents given are only kept. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StartAppSDK {

    private static String appId;
    private static final Map<String, Boolean> consents = new HashMap<>();

    public static void init(Activity activity, String appId, boolean enableReturnAds) {
        StartAppSDK.appId = appId;
    }

    public static synchronized void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        consents.put(consentType, enabled);
    }
}
