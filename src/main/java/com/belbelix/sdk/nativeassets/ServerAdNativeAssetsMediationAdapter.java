/*
 * Server-side native-assets adapter. The base class is given the loadable, and it calls
 * initBelbelixAdapter with a show command to create the BelbelixNativeAssetsAdapter kept in the
 * inherited adapter field. Every view, click and impression method only forwards to that inner
 * adapter and silently does nothing until it exists. Likewise getNativeAssets returns null until
 * then, which NativeAssetsAdImpl reports as a load failure.
 */
package com.belbelix.sdk.nativeassets;

import android.content.Context;
import android.view.View;

import com.belbelix.sdk.adapters.ServerAdMediationAdapter;
import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.ViewImpressionTrackerManager;
import com.belbelix.sdk.nativeassets.mediation.NativeAdResourceLoaderOptions;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.nativeassets.model.NativeAssets;
import com.belbelix.sdk.network.GetAdLoadable;

import java.util.Collection;

/**
 * MediationAdapter for Native Assets Ad server side workflow
 */
class ServerAdNativeAssetsMediationAdapter
        extends ServerAdMediationAdapter<NativeAssetsMediationListener, NativeAssetsMediationAdapter>
        implements NativeAssetsMediationAdapter {
    /**
     * Kept only so the inner adapter can be built with the same options and storage as the
     * factory's show path.
     */
    private final NativeAdResourceLoaderOptions options;
    private final AdUnitStorage adUnitStorage;


    ServerAdNativeAssetsMediationAdapter(Context context,
                                         GetServerAdCommand command,
                                         NativeAdResourceLoaderOptions options,
                                         GetAdLoadable getAdLoadable,
                                         AdUnitStorage adUnitStorage,
                                         NativeAssetsMediationListener mediationListener) {
        super(context, command, getAdLoadable, mediationListener);
        this.options = options;
        this.adUnitStorage = adUnitStorage;
    }

    @Override
    public NativeAssets getNativeAssets() {
        // Null before the inner adapter exists, for example while the server load is still
        // pending.
        return adapter != null ? adapter.getNativeAssets() : null;
    }

    @Override
    protected NativeAssetsMediationAdapter initBelbelixAdapter(ShowAdCommand command)
            throws InvalidConfigurationException {
        final NativeAdData nativeAdData = command.getNativeData();
        // A show command without native data cannot become a native adapter, so the base class
        // receives a configuration error instead.
        if (nativeAdData == null) {
            throw new InvalidConfigurationException("ShowAdCommand has not nativeAdData");
        }

        // Uses the listener this adapter was built with, so the inner adapter's events reach the
        // same NativeAssetsAdImpl listener.
        return new BelbelixNativeAssetsAdapter(context,
                command.getNativeData(),
                command.getCallbacks(),
                adUnitStorage,
                options,
                mediationListener,
                new ViewImpressionTrackerManager());
    }

    @Override
    public void performClick() {
        // Unlike NativeAssetsAdImpl, a missing inner adapter is not logged here; the call is
        // simply ignored.
        if (adapter != null) {
            adapter.performClick();
        }
    }

    @Override
    public void registerAdChoiceViewForClick(View adChoicesView) {
        if (adapter != null) {
            adapter.registerAdChoiceViewForClick(adChoicesView);
        }
    }

    @Override
    public void registerClick() {
        if (adapter != null) {
            adapter.registerClick();
        }
    }

    @Override
    public void registerImpression() {
        if (adapter != null) {
            adapter.registerImpression();
        }
    }

    @Override
    public void registerViewForImpression(View view) {
        if (adapter != null) {
            adapter.registerViewForImpression(view);
        }
    }

    @Override
    public void registerViewsForClick(Collection<View> views) {
        if (adapter != null) {
            adapter.registerViewsForClick(views);
        }
    }

    @Override
    public void unregisterViews() {
        if (adapter != null) {
            adapter.unregisterViews();
        }
    }
}
