/* Stand-in for the StartApp SDK (not served here): an interstitial ad. The ad server has no
 * fill: every load reports failure on the main looper, the ad is never ready and is never shown. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL, OVERLAY }

    private static boolean autoInterstitial = true, splash = true;

    public StartAppAd(Context context) {
        super(context);
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void disableSplash() {
        splash = false;
    }

    public boolean loadAd(AdMode adMode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFailedToReceiveAd(this);
        });
        return true;
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean showAd(String adTag, AdDisplayListener listener) {
        return isReady();
    }

    /** Nothing is ever on screen to close. */
    public void close() {
    }
}
