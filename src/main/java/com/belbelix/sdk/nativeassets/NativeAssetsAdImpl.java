/*
 * Wraps a native-assets ad unit on top of BaseAd. For each mediation command it builds an adapter
 * through a factory, then forwards view registration, clicks and impressions to whatever adapter
 * is currently held. Lifecycle events arrive through the overridden notifyOn hooks and go to one
 * optional callback. A load reaches onAdLoaded only when the adapter yields non-null native
 * assets. Calls made before an adapter exists are logged with the current state and then dropped.
 */
package com.belbelix.sdk.nativeassets;

import android.content.Context;
import android.view.View;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.BaseAd;
import com.belbelix.sdk.base.BaseMediationAdapterListener;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.belbelix.sdk.nativeassets.model.NativeAssets;

import java.util.Collection;
import java.util.Collections;

/**
 * Class responsible for controlling Native Assets Ad objects
 */
public class NativeAssetsAdImpl extends BaseAd<NativeAssetsMediationAdapter>
        implements NativeAssetsAd {
    /**
     * Its options are handed to every factory this ad builds, so all adapters for this unit share
     * the same resource-loading settings.
     */
    private final NativeAssetsConfig config;
    /**
     * May be null, in which case every notification is skipped; setCallback replaces it for later
     * events only.
     */
    private NativeAssetsAdCallback callback;

    NativeAssetsAdImpl(Context context,
                       String adUnitId,
                       NativeAssetsConfig config,
                       AdUnitStorage adUnitStorage) {
        // Native ads reuse the interstitial size constant and an empty set; the factory's
        // GetAdCall is built with the same type, size and empty set.
        super(context, adUnitId, AdType.NATIVE, BannerSize.BANNER_SIZE_INTERSTITIAL, Collections.emptySet(),
                adUnitStorage);
        this.config = config;
    }

    @Override
    protected NativeAssetsMediationAdapter buildMediationAdapter(MediationCommand mediationCommand) throws InvalidConfigurationException {
        // Each command gets its own listener, which ties that adapter's events back to this ad and
        // to the command that produced it.
        final NativeAssetsMediationAdapterListener listener = new NativeAssetsMediationAdapterListener(mediationCommand);
        final NativeAssetsMediationAdapterFactory factory =
                new NativeAssetsMediationAdapterFactory(
                        context,
                        adUnitId,
                        config.options,
                        adUnitStorage,
                        listener
                );
        // The command receives the factory, which has build overloads for client, server and show
        // commands; any InvalidConfigurationException propagates to the caller.
        return mediationCommand.buildMediationAdapter(factory);
    }

    @Override
    protected void notifyOnAdClicked() {
        // Reading the field once into a local means a setCallback to null between the check and
        // the call cannot cause a NullPointerException.
        final NativeAssetsAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    /**
     * Close events are dropped here; nothing reaches the callback.
     */
    @Override
    protected void notifyOnAdClosed() {

    }

    @Override
    protected void notifyOnAdFailed(ResponseStatus responseStatus) {
        final NativeAssetsAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdFailed(this, responseStatus);
        }
    }

    @Override
    protected void notifyOnAdLoaded() {
        final NativeAssetsAdCallback callback = this.callback;
        if (callback != null) {
            // A missing adapter and an adapter without assets end the same way: the failure branch
            // below.
            final NativeAssets nativeAssets = adapter != null ? adapter.getNativeAssets() : null;
            if (nativeAssets != null) {
                callback.onAdLoaded(this, nativeAssets);
            } else {
                Logger.error("Failed to load ");
                // The caller never receives onAdLoaded with null assets; that case is reported as
                // a generic ERROR instead.
                callback.onAdFailed(this, ResponseStatus.ERROR);
            }
        }
    }

    @Override
    protected void notifyOnAdOpened() {
        final NativeAssetsAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }

    /**
     * Package-private entry used within this package; when no adapter exists yet it logs instead
     * of throwing.
     */
    void performClick() {
        if (adapter != null) {
            adapter.performClick();
        } else {
            Logger.error("Can't performClick(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    @Override
    public void registerAdChoiceViewForClick(View adChoicesView) {
        if (adapter != null) {
            adapter.registerAdChoiceViewForClick(adChoicesView);
        } else {
            Logger.error("Can't registerAdChoiceViewForClick(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    void registerClick() {
        if (adapter != null) {
            adapter.registerClick();
        } else {
            Logger.error("Can't registerClick(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    void registerImpression() {
        if (adapter != null) {
            adapter.registerImpression();
        } else {
            Logger.error("Can't registerImpression(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    @Override
    public void registerViewForImpression(View view) {
        if (adapter != null) {
            adapter.registerViewForImpression(view);
        } else {
            Logger.error("Can't registerViewForImpression(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    @Override
    public void registerViewsForClick(Collection<View> views) {
        if (adapter != null) {
            adapter.registerViewsForClick(views);
        } else {
            Logger.error("Can't registerViewsForClick(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    @Override
    public void destroy() {
        // Only delegates; the callback and config stay set after destroy.
        super.destroy();
    }


    @Override
    public void setCallback(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public NativeAssetsAdCallback getCallback() {
        return callback;
    }

    @Override
    public NativeAssetsConfig getConfig() {
        return config;
    }

    /**
     * Does not reload anything, it only logs, so callers that still use it get no load and no
     * callback.
     */
    @Override
    @Deprecated
    public void reloadAd() {
        Logger.error("`reloadAd()` call is deprecated. Please use " +
                "`NativeAssetsAdPool.load()` method instead");
    }

    @Override
    public void unregisterViews() {
        if (adapter != null) {
            adapter.unregisterViews();
        } else {
            Logger.error("Can't unregisterViews(). Cause it's not ready. " +
                    "State is " + adState);
        }
    }

    /**
     * Being an inner class, it holds the enclosing ad, which the base listener receives as its
     * owner.
     */
    final class NativeAssetsMediationAdapterListener
            extends BaseMediationAdapterListener<NativeAssetsMediationAdapter, NativeAssetsAdImpl>
            implements NativeAssetsMediationListener {
        private NativeAssetsMediationAdapterListener(MediationCommand mediationCommand) {
            super(NativeAssetsAdImpl.this, mediationCommand);
        }
    }

}
