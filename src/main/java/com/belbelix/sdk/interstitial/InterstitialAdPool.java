package com.belbelix.sdk.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;

/**
 * Entry point to {@link InterstitialAd} creation.
 * <p>
 * You should use {@link #load(Activity, String, InterstitialAdCallback)}
 * to retrieve an {@link InterstitialAd} instance.
 * Refer to its documentation for more info on how to use it.
 */
public class InterstitialAdPool {

    /**
     * A single source for the whole process, shared by every activity. Its cache holds wrappers
     * only weakly.
     */
    private static final InterstitialAdSource adSource;

    static {
        adSource = new InterstitialAdSource(InterstitialAdCache.getDefault());
    }

    private InterstitialAdPool() {
        // static class
    }

    /**
     * Retrieves an {@link InterstitialAd} instance for the given {@code adUnitId} and starts loading it
     * via {@link InterstitialAd#reloadAd()}.
     * If there is already an existing {@link InterstitialAd} registered for {@code adUnitId}
     * that is valid for the given activity, this instance is reused instead of creating a new one.
     * <p>
     * The newly created instance will be bound to the provided host activity {@link Activity}
     * and it is safe to be used only inside the same host activity's lifecycle.
     * <p>
     * The given callback replaces any callback previously set on the returned instance.
     *
     * @param activity Host activity context
     * @param adUnitId An ad unit id
     * @param callback will notify upon the ad was loaded
     */
    public static InterstitialAd load(@NonNull Activity activity, String adUnitId, @Nullable InterstitialAdCallback callback) {
        // Replaces the callback even when it is null, so a reused ad stops reporting to its
        // previous callback.
        InterstitialAd interstitialAd = getInterstitial(activity, adUnitId, callback);
        // Runs for reused ads too, so every call starts a new load.
        interstitialAd.reloadAd();
        return interstitialAd;
    }

    /**
     * Convenient method for {@link #load(Activity, String, InterstitialAdCallback)}
     * with no callback attached.
     */
    public static InterstitialAd load(@NonNull Activity activity, String adUnitId) {
        return load(activity, adUnitId, null);
    }

    private static InterstitialAd getInterstitial(@NonNull Activity activity,
                                                  String adUnitId,
                                                  @Nullable InterstitialAdCallback callback) {
        // The validator receives the activity, so an ad is reused only when it is valid for this
        // activity.
        InterstitialAd interstitialAd = adSource.get(adUnitId, new InterstitialAdSourceValidator(activity));

        if (interstitialAd == null) {
            InterstitialAdImpl newAd = new InterstitialAdImpl(activity, adUnitId);
            InterstitialAdAdSourceWrapper wrapper = new InterstitialAdAdSourceWrapper(newAd, adSource);
            interstitialAd = wrapper;
            // The wrapper is stored, not the bare ad, so later lookups return the wrapper.
            adSource.put(wrapper);
        }

        interstitialAd.setCallback(callback);
        return interstitialAd;
    }
}
