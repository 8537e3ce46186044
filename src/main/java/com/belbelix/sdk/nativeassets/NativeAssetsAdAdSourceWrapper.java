/*
 * Wraps a cached NativeAssetsAdImpl and decides when it may really be destroyed. It installs
 * itself as the ad's callback, forwards each event to the app callback with itself as the ad, and
 * records when the current assets loaded and whether they were opened or clicked. destroy() tears
 * the ad down and removes it from the ad source only if it is not ready, was shown, or its TTL has
 * passed. Otherwise only the views are unregistered and the loaded ad stays cached. When the host
 * activity is destroyed, the ad is torn down only if it was shown or its TTL has passed.
 */
package com.belbelix.sdk.nativeassets;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.belbelix.sdk.nativeassets.model.NativeAssets;
import com.belbelix.sdk.utils.ApplicationUtils;

import java.util.Collection;

/**
 * Wrapper class that completely controls the lifecycle of the provided {@link NativeAssetsAdImpl}
 */
class NativeAssetsAdAdSourceWrapper implements NativeAssetsAd,
        OnActivityDestroyListener, NativeAssetsAdCallback {

    private final NativeAssetsAdImpl ad;

    private final NativeAssetsAdSource adSource;

    /**
     * The app's callback. It may be null, in which case events are dropped.
     */
    private NativeAssetsAdCallback callback;

    /**
     * Compared by reference to tell a new load from a repeated one.
     */
    private NativeAssets lastLoaded;

    /**
     * Set at construction and reset for each new assets object. The TTL is measured from this
     * time.
     */
    private long loadedTimeInMillis;

    /**
     * Set when the ad is opened or clicked, and cleared when new assets arrive.
     */
    private boolean impressionRecorded;

    private NativeAssetsLifecycleCallbacks lifecycleCallbacks;

    NativeAssetsAdAdSourceWrapper(NativeAssetsAdImpl ad, NativeAssetsAdSource adSource) {
        this.ad = ad;
        this.adSource = adSource;
        this.ad.setCallback(this);
        this.loadedTimeInMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void destroy() {

        // For example, a ready ad with no impression and an unexpired TTL is kept with a warning,
        // and only its views are released.
        final boolean canDestroyAd = !ad.isReady() || impressionRecorded
                || isTtlExpired();

        if (!canDestroyAd) {
            Logger.warn("[NativeAssetsAd] Destroyed Ad has no recorded impression. This " +
                    "behaviour may affect fillrate. Ad will be kept in cache");
            ad.unregisterViews();
        } else {
            ad.destroy();

            // Clearing the callback stops the ad from calling back into this wrapper after
            // removal.
            adSource.remove(ad.getAdUnitId());
            ad.setCallback(null);
            unregisterActivityCallbacks(getContext());
        }
    }

    @Override
    public String getAdUnitId() {
        return ad.getAdUnitId();
    }

    @Override
    public NativeAssetsAdCallback getCallback() {
        return callback;
    }

    @Override
    public NativeAssetsConfig getConfig() {
        return ad.getConfig();
    }

    @Override
    public Context getContext() {
        return ad.getContext();
    }

    boolean isImpressionRecorded() {
        return impressionRecorded;
    }

    @Override
    public boolean isReady() {
        return ad.isReady();
    }

    boolean isTtlExpired() {
        // Uses the TTL stored for this ad unit as a native ad, checked against loadedTimeInMillis.
        final AdUnitStorage adUnitRegistry = AdUnitStorage.getInstance(getAdUnitId(), AdType.NATIVE);
        return adUnitRegistry.isTtlExpired(loadedTimeInMillis);
    }

    public void loadAd() {
        ad.loadAd();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Lifecycle callbacks fire for every activity, so only the ad's own context is handled.
        if (activity.equals(getContext())) {
            ad.unregisterViews();

            if (isTtlExpired() || impressionRecorded) {
                ad.destroy();
                adSource.remove(ad.getAdUnitId());
                ad.setCallback(null);
            }

            // The callbacks are removed even when the ad stays cached.
            unregisterActivityCallbacks(activity);
        }
    }

    @Override
    public void onAdClicked(NativeAssetsAd ad) {
        // A click also counts as an impression.
        impressionRecorded = true;
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    @Override
    public void onAdFailed(@NonNull NativeAssetsAd ad, @NonNull ResponseStatus status) {
        if (callback != null) {
            callback.onAdFailed(this, status);
        }
    }

    @Override
    public void onAdLoaded(NativeAssetsAd ad, NativeAssets nativeAssets) {
        // The same assets object delivered again keeps the flag and load time, so the TTL counts
        // from the first delivery.
        if (lastLoaded != nativeAssets) {
            lastLoaded = nativeAssets;
            impressionRecorded = false;
            loadedTimeInMillis = SystemClock.elapsedRealtime();
        }
        if (callback != null) {
            callback.onAdLoaded(this, nativeAssets);
        }
    }

    @Override
    public void onAdOpened(NativeAssetsAd ad) {
        impressionRecorded = true;
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }

    void registerActivityCallbacks(@NonNull Context context) {
        final Application application = ApplicationUtils.obtainFrom(context);
        if (application != null) {

            // Any earlier registration is removed first, detaching its listener, so only one set
            // of callbacks stays registered.
            if (lifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks
                        .setOnActivityDestroyListener(null));
            }

            lifecycleCallbacks = new NativeAssetsLifecycleCallbacks()
                    .setOnActivityDestroyListener(this);

            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else {
            // No callbacks are registered in this case, so activity destruction is never seen.
            Logger.debug("Not possible to obtain Application instance from current Context. Please don't forget to unregister");
        }
    }

    @Override
    public void registerAdChoiceViewForClick(View view) {
        ad.registerAdChoiceViewForClick(view);
    }

    @Override
    public void registerViewForImpression(View view) {
        ad.registerViewForImpression(view);
    }

    @Override
    public void registerViewsForClick(@Nullable Collection<View> views) {
        ad.registerViewsForClick(views);
    }

    @Override
    @Deprecated
    public void reloadAd() {
        ad.reloadAd();
    }

    @Override
    public void setCallback(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    void unregisterActivityCallbacks(@NonNull Context context) {
        final Application application = ApplicationUtils.obtainFrom(context);
        // Does nothing if no callbacks were registered.
        if (application != null && lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks
                    .setOnActivityDestroyListener(null));
            lifecycleCallbacks = null;
        }
    }

    @Override
    public void unregisterViews() {
        ad.unregisterViews();
    }
}
