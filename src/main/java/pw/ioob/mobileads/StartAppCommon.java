/*
 * Provides the one-time StartApp SDK setup and the consent reporting that the banner and
 * interstitial adapters here rely on. A static flag records whether setup has run, and setConsent
 * does nothing until initialize has set it.
 */
package pw.ioob.mobileads;

import android.app.Activity;
import android.content.Context;

import com.valrovel.liveflix.utils2.PermissionUtils;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;

public class StartAppCommon {

    /* Members */
    private static boolean initialized;


    public static boolean initialize(Context context, Map<String, String> serverExtras) {
        // Returns true without touching the SDK when setup already ran or when no appID key is
        // present; false comes only from a non-Activity context on the first real setup.
        if (!initialized && serverExtras.containsKey("appID")) {
            if (!(context instanceof Activity)) {
                return false;
            }

            String appId = serverExtras.get("appID");
            StartAppSDK.init((Activity) context,appId, false);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
            // Set only after the SDK calls succeed, so later calls skip setup.
            initialized = true;
            return true;
        }

        return true;
    }

    public static void setConsent(Context context, boolean consent) {
        if (!initialized) {
            return;
        }

        StartAppSDK.setUserConsent(context,
                "EULA",
                System.currentTimeMillis(),
                consent);

        // Location consent is reported as granted only when the user consented and the coarse
        // location permission is granted.
        StartAppSDK.setUserConsent(context,
                "ACCESS_COARSE_LOCATION",
                System.currentTimeMillis(),
                consent && PermissionUtils.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION"));

    }
}
