/*
 * Turns a mediation command into a native-assets adapter. Client-side commands are always
 * rejected. Server commands need both request data and a mediation token, and produce a server
 * adapter that loads through a GetAdCall wrapped in a GetAdLoadable. Show commands carrying native
 * data produce a BelbelixNativeAssetsAdapter directly. Every adapter gets the context, storage,
 * options and listener given to the constructor.
 */
package com.belbelix.sdk.nativeassets;

import android.content.Context;
import android.text.TextUtils;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.mediation.ViewImpressionTrackerManager;
import com.belbelix.sdk.nativeassets.mediation.NativeAdResourceLoaderOptions;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.network.GetAdCall;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.network.http.HttpClient;

import java.util.Collections;

/**
 * {@link MediationAdapterFactory} that builds {@link NativeAssetsMediationAdapter} for Native Assets Ad
 */
class NativeAssetsMediationAdapterFactory extends MediationAdapterFactory<NativeAssetsMediationAdapter> {

    private final Context context;
    private final String adUnitId;
    private final NativeAdResourceLoaderOptions options;
    private final AdUnitStorage adUnitStorage;
    /**
     * Passed to every adapter built here, so adapter events route back to the NativeAssetsAdImpl
     * that created this factory.
     */
    private final NativeAssetsAdImpl.NativeAssetsMediationAdapterListener listener;

    NativeAssetsMediationAdapterFactory(Context context,
                                        String adUnitId,
                                        NativeAdResourceLoaderOptions options,
                                        AdUnitStorage adUnitStorage,
                                        NativeAssetsAdImpl.NativeAssetsMediationAdapterListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.options = options;
        this.adUnitStorage = adUnitStorage;
        this.listener = listener;
    }

    @Override
    public NativeAssetsMediationAdapter build(GetClientAdCommand command) throws InvalidConfigurationException {
        // Native assets support only server and show commands; this exception surfaces from
        // NativeAssetsAdImpl.buildMediationAdapter.
        throw new InvalidConfigurationException("Not supported in NativeAssetsAd");
    }

    @Override
    public NativeAssetsMediationAdapter build(GetServerAdCommand command) throws InvalidConfigurationException {
        final String requestData = command.getRequestData();
        final String mediationToken = command.getMediationToken();

        // TextUtils.isEmpty treats null and "" the same, so either value missing or blank throws
        // before any network objects are created.
        if (TextUtils.isEmpty(requestData) || TextUtils.isEmpty(mediationToken)) {
            throw new InvalidConfigurationException("Not all mandatory parameters are present");
        }

        // A new HttpClient per call; type, size and the empty set match those NativeAssetsAdImpl
        // passes to BaseAd.
        final GetAdCall getAdCall = new GetAdCall(adUnitId,
                Collections.emptySet(),
                AdType.NATIVE,
                BannerSize.BANNER_SIZE_INTERSTITIAL,
                mediationToken,
                requestData,
                adUnitStorage,
                new HttpClient());

        return new ServerAdNativeAssetsMediationAdapter(context,
                command,
                options,
                new GetAdLoadable(context, getAdCall),
                adUnitStorage,
                listener);
    }

    @Override
    public NativeAssetsMediationAdapter build(ShowAdCommand command) throws InvalidConfigurationException {
        final NativeAdData nativeAdData = command.getNativeData();
        // Show commands without native data fall through to the same exception as client commands.
        if (nativeAdData != null) {
            return new BelbelixNativeAssetsAdapter(context,
                    nativeAdData,
                    command.getCallbacks(),
                    adUnitStorage,
                    options,
                    listener,
                    new ViewImpressionTrackerManager());
        }
        throw new InvalidConfigurationException("Not supported in NativeAssetsAd");
    }
}
