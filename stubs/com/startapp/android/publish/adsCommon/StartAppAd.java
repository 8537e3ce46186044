/* Stand-in for the StartApp SDK (not served here): an interstitial ad. The ad server has no
 * fill: every load reports failure on the main looper, the ad is never ready and is never shown,
 * unless a test's own call sets testFill: then a load is received and a show is displayed. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL, OVERLAY }

    private static boolean autoInterstitial = true, splash = true;
    public static boolean testFill;
    private boolean ready;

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
            ready = testFill;
            if (listener != null && ready) listener.onReceiveAd(this);
            else if (listener != null) listener.onFailedToReceiveAd(this);
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(String adTag, AdDisplayListener listener) {
        if (ready && listener != null) listener.adDisplayed(this);
        return ready;
    }

    /** Nothing is ever on screen to close. */
    public void close() {
    }
}
