/*
 * Serves an already-parsed native ad through mediation. loadAd downloads its resources with
 * NativeAdResourceLoader and times the download in the Latency builder. On success it swaps in the
 * data with loaded resources before reporting onBannerLoaded. Clicks and impressions go to the
 * mediation listener together with the callback URL lists, and impressions are found by
 * registering views with the tracker manager. The isDestroyed flag set in invalidateAd turns later
 * loads, clicks, impressions and loader callbacks into no-ops.
 */
package com.belbelix.sdk.nativeassets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.internal.listeners.OpenUrlClickListener;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.Latency;
import com.belbelix.sdk.mediation.Latent;
import com.belbelix.sdk.mediation.StandaloneVisibilityChecker;
import com.belbelix.sdk.mediation.ViewImpressionTracker;
import com.belbelix.sdk.mediation.ViewImpressionTrackerManager;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.nativeassets.mediation.NativeAdResourceLoader;
import com.belbelix.sdk.nativeassets.mediation.NativeAdResourceLoaderOptions;
import com.belbelix.sdk.nativeassets.model.AdChoice;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.nativeassets.model.NativeAssets;
import com.belbelix.sdk.network.parsers.Callbacks;

import java.io.IOException;
import java.util.Collection;

class BelbelixNativeAssetsAdapter implements
        View.OnClickListener,
        Latent,
        ViewImpressionTracker.Listener,
        NativeAssetsMediationAdapter,
        NativeAdResourceLoader.Listener {

    private final Context context;

    private final NativeAdResourceLoaderOptions options;

    private final Callbacks callbacks;

    private final Latency.Builder latency;

    private final VisibilityChecker visibilityChecker;

    private final AdUnitStorage adUnitStorage;

    private final NativeAssetsMediationListener mediationListener;

    private final NativeAdResourceLoader resourceLoader;

    private final ViewImpressionTrackerManager impressionTrackerManager;

    private NativeAdData nativeAdData;

    private boolean isDestroyed;

    BelbelixNativeAssetsAdapter(Context context,
                                 NativeAdData nativeAdData,
                                 Callbacks callbacks,
                                 AdUnitStorage adUnitStorage,
                                 NativeAdResourceLoaderOptions options,
                                 NativeAssetsMediationListener mediationListener,
                                 ViewImpressionTrackerManager impressionTrackerManager) {
        // This convenience constructor supplies a new resource loader, a fresh Latency builder and
        // a standalone visibility checker.
        this(context, nativeAdData, callbacks, options, new NativeAdResourceLoader(context), new Latency.Builder(),
                new StandaloneVisibilityChecker(), adUnitStorage, mediationListener, impressionTrackerManager);
    }

    BelbelixNativeAssetsAdapter(Context context,
                                 NativeAdData nativeAdData,
                                 Callbacks callbacks,
                                 NativeAdResourceLoaderOptions options,
                                 NativeAdResourceLoader resourceLoader,
                                 Latency.Builder latency,
                                 VisibilityChecker visibilityChecker,
                                 AdUnitStorage adUnitStorage,
                                 NativeAssetsMediationListener mediationListener,
                                 ViewImpressionTrackerManager impressionTrackerManager) {
        this.context = context;
        this.nativeAdData = nativeAdData;
        this.options = options;
        this.resourceLoader = resourceLoader;
        this.latency = latency;
        this.visibilityChecker = visibilityChecker;
        this.adUnitStorage = adUnitStorage;
        this.callbacks = callbacks;
        this.mediationListener = mediationListener;
        this.impressionTrackerManager = impressionTrackerManager;
    }

    @Override
    public Latency getLatency() {
        // A Latency is built from the builder on each call, including any CDN measurement taken so
        // far.
        return latency.build();
    }

    @Override
    public NativeAssets getNativeAssets() {
        // Returns the current data, which is replaced once the resources have loaded.
        return nativeAdData;
    }

    @Override
    public void interruptLoadAd() {
        // An adapter that is already destroyed reports nothing. Otherwise it is torn down and
        // ERROR is reported.
        if (isDestroyed) {
            return;
        }
        invalidateAd();
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void invalidateAd() {
        // The flag is set before release, so loader callbacks that arrive afterwards are ignored.
        isDestroyed = true;
        unregisterViews();
        resourceLoader.release();
    }

    @Override
    public void loadAd() {
        if (isDestroyed) {
            return;
        }
        mediationListener.onStartLoad();
        latency.startCdnMeasure();
        // The loader receives an AdData rebuilt from the current one and calls back
        // onAllResourceLoaded or onFailedToLoad on this adapter.
        resourceLoader.load(new NativeAdData.AdData.Builder(nativeAdData.adData).build(), options, this);
    }

    @Override
    public void onActivityDestroyed() {
        invalidateAd();
    }

    /**
     * Pause and resume need no handling here.
     */
    @Override
    public void onActivityPaused() {
    }

    @Override
    public void onActivityResumed() {
    }

    @Override
    public void onAllResourceLoaded(@NonNull NativeAdData.AdData adData) {
        if (isDestroyed) {
            return;
        }

        // The measurement is stopped before the result is checked, so a failed build is still
        // timed.
        latency.stopCdnMeasure();

        final NativeAdData newNativeAdData = nativeAdData.newBuilder()
                .setAdData(adData)
                .build();

        // If the builder returns null, an error is reported and the old data stays in place.
        if (newNativeAdData == null) {
            Logger.error("[Belbelix] fail to load resources");
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
            return;
        }

        nativeAdData = newNativeAdData;
        mediationListener.onBannerLoaded();
    }

    @Override
    public void onClick(View v) {
        // A tap on any registered view counts as a full click.
        performClick();
    }

    @Override
    public void onFailedToLoad(@NonNull IOException exception) {
        if (isDestroyed) {
            return;
        }
        latency.stopCdnMeasure();
        Logger.error("[Belbelix] fail to load resources");
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void performClick() {
        if (isDestroyed) {
            return;
        }
        // The click is reported with the click and impression URLs first, then the destination is
        // opened.
        mediationListener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
        nativeAdData.openDestinationUrl(context);
    }

    @Override
    public void recordImpression(View view) {
        // The view is not used; this is the same report as registerImpression.
        registerImpression();
    }

    @Override
    public void registerAdChoiceViewForClick(View view) {
        // Only when an AdChoice exists; otherwise the view's click listener is left as it was.
        final AdChoice adChoice = nativeAdData.getAdChoice();
        if (adChoice != null) {
            view.setOnClickListener(new OpenUrlClickListener(adChoice.getClickUrl()));
        }
    }

    @Override
    public void registerClick() {
        if (isDestroyed) {
            return;
        }
        mediationListener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
    }

    @Override
    public void registerImpression() {
        if (isDestroyed) {
            return;
        }
        mediationListener.onBannerShow(callbacks.impressionUrls);
    }

    @Override
    public void registerViewForImpression(View view) {
        // Registers this adapter as the tracker listener, using the ad unit's impression options
        // and this adapter's visibility checker.
        impressionTrackerManager.add(view, this, adUnitStorage.getImpressionOptions(), visibilityChecker);
    }

    @Override
    public void registerViewsForClick(Collection<View> views) {
        // Replaces any click listener the views already had.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void unregisterViews() {
        // invalidateAd relies on this to stop impression tracking.
        impressionTrackerManager.clear();
    }
}
