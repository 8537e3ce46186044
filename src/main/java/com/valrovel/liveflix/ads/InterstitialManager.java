/*
 * Keeps one process-wide interstitial and decides when it may load and show. loadAd creates the ad
 * on its first call and starts a load. showIfReady shows it at most once per 60 seconds. The
 * shared listener refreshes the ad after each dismissal so another one is ready. Loading and
 * showing both require BillingState.areAdsEnabled().
 */
package com.valrovel.liveflix.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.valrovel.liveflix.ads.interfaces.Interstitial;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.iab.BillingState;

import java.util.concurrent.TimeUnit;

@SuppressLint("StaticFieldLeak")
public class InterstitialManager {

    private static final long INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(60L);

    /**
     * Zero until the first show, so the interval check passes on the first call.
     */
    private static long lastShownAt;

    private static Interstitial ad;

    public static boolean isLoading() {
        synchronized (InterstitialManager.class) {
            return ad != null && ad.isLoading();
        }
    }

    /**
     * The ad is built once with the first activity passed, and later calls reuse it. Returns false
     * without loading while a load runs, while the ad is shown, when ads are disabled or when an
     * ad is already ready.
     */
    public static boolean loadAd(Activity activity) {
        synchronized (InterstitialManager.class) {
            if (ad == null) {
                ad = createAd(activity);
            }

            if (!canLoad() || isReady()) {
                return false;
            }

            logEvent("Loading ad...");
            ad.load(AdPlacement.DEFAULT);
            return true;
        }
    }

    /**
     * Points the existing ad at the resumed activity; does nothing before loadAd has created one.
     */
    public static void onActivityResumed(Activity activity) {
        if (ad != null) {
            ad.setActivity(activity);
        }
    }

    private static void logEvent(String event) {
        Log.i("InterstitialManager", event);
    }

    public static boolean isReady() {
        return ad != null && ad.isReady();
    }

    public static boolean isShown() {
        return ad != null && ad.isShown();
    }

    public static boolean showIfReady() {
        if (!canShow()) {
            return false;
        }

        logEvent("Showing ad...");
        ad.show();
        lastShownAt = System.currentTimeMillis();
        return true;
    }

    private static boolean canLoad() {
        if (ad == null) {
            return false;
        } else {
            return !isLoading() && !isShown() && BillingState.areAdsEnabled();
        }
    }

    private static boolean canShow() {
        // Example: shown at 1,000 ms and called again at 40,000 ms gives 39,000, which is below
        // 60,000, so nothing is shown.
        if ((System.currentTimeMillis() - lastShownAt) < INTERVAL_MILLIS) {
            return false;
        } else {
            return isReady() && BillingState.areAdsEnabled();
        }
    }

    /**
     * Synchronized on the class like loadAd, so a refresh started from the dismiss callback cannot
     * interleave with a load.
     */
    private static synchronized boolean refreshAd() {
        if (!canLoad()) {
            return false;
        }

        logEvent("Refreshing ad...");
        ad.refresh();
        return true;
    }

    private static Interstitial createAd(Activity activity) {
        Interstitial ad = AdFactory.createInterstitial(activity);
        ad.setListener(listener);
        return ad;
    }

    private static final Interstitial.InterstitialListener listener = new Interstitial.InterstitialListener() {
        @Override
        public void onClicked(Interstitial ad) {
            logEvent("Ad clicked");
        }

        @Override
        public void onDismissed(Interstitial ad) {
            logEvent("Ad dismissed");
            // Starts the next ad right after dismissal; canLoad still blocks it if ads were
            // disabled in the meantime.
            refreshAd();
        }

        @Override
        public void onFailed(Interstitial ad) {
            logEvent("Ad load failed");
        }

        @Override
        public void onLoaded(Interstitial ad) {
            logEvent("Ad loaded");
        }

        @Override
        public void onShown(Interstitial ad) {
            logEvent("Ad shown");
        }
    };
}
