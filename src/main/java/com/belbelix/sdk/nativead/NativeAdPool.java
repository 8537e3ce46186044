package com.belbelix.sdk.nativead;

import android.content.Context;

import com.belbelix.sdk.mediation.StandaloneVisibilityChecker;
import com.belbelix.sdk.nativead.json2view.DynamicNativeAdView;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;
import com.belbelix.sdk.nativead.validators.NativeAdSourceValidator;

/**
 * Native Ad Pool
 */
public class NativeAdPool {

    /**
     * One process-wide source shared by every load call, backed by the default native ad cache.
     */
    private final static NativeAdSource AD_SOURCE;

    static {
        AD_SOURCE = new NativeAdSource(NativeAdCache.getDefault());
    }

    private NativeAdPool() {
        // Disallow instantiation
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @return a NativeAd instance having not been set with NativeAdView, Callback
     */
    public static NativeAd load(final Context context, final String adUnitId) {
        // Every overload ends up in the six-argument load with the missing arguments set to null.
        return load(context, adUnitId, null, null, null);
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param plAttrs    the NativeAdView.Attributes rules that need to applied on the NativeAdView
     * @param callback   the NativeAdCallback for this NativeAd having a new request for ad set
     * @return a NativeAd instance having not been set with NativeAdView, with an overwritten
     * NativeAdView.Attributes and its Callback
     */
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdView.Attributes plAttrs,
                                final NativeAdCallback callback) {

        return load(context, adUnitId, null, plAttrs, callback);
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param adViewBuilder  the NativeAdView.Builder that needs to applied on the NativeAd.adViewBuilder property
     * @return a NativeAd instance having not been set with NativeAdView, Callback
     */
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdView.Builder adViewBuilder) {

        return load(context, adUnitId, adViewBuilder, (NativeAdView.Attributes)null, (NativeAdCallback)null);
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param adViewBuilder  the NativeAdView.Builder that needs to applied on the NativeAd.adViewBuilder property
     * @param plAttrs    the NativeAdView.Attributes rules that need to applied on the NativeAd.attrs property
     * @return a NativeAd instance having not been set with NativeAdView, with an overwritten
     * NativeAdView.Attributes and its Callback
     */
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdView.Builder adViewBuilder,
                                final NativeAdView.Attributes plAttrs) {

        return load(context, adUnitId, adViewBuilder, plAttrs, (NativeAdCallback)null);
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param adViewBuilder  the NativeAdView.Builder that needs to applied on the NativeAd.adViewBuilder property
     * @param plAttrs    the NativeAdView.Attributes rules that need to applied on the NativeAd.attrs property
     * @param callback   the NativeAdCallback for this NativeAd having a new request for ad set
     * @return a NativeAd instance having not been set with NativeAdView, with an overwritten
     * NativeAdView.Builder, NativeAdView.Attributes and its Callback
     */
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdView.Builder adViewBuilder,
                                final NativeAdView.Attributes plAttrs,
                                final NativeAdCallback callback) {

        // A null config is passed on to NativeAdImpl as is.
        return load(context, adUnitId, adViewBuilder, plAttrs, callback, null);
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param adViewBuilder  the NativeAdView.Builder that needs to applied on the NativeAd.adViewBuilder property
     * @param plAttrs    the NativeAdView.Attributes that needs to applied on the NativeAd.attrs property
     * @param callback   the NativeAdCallback for this NativeAd having a new request for ad set
     * @param nativeAdConfig   the NativeAdConfig that may contain optional configurations
     * @return a NativeAd instance having not been set with NativeAdView, with an overwritten
     * NativeAdView.Builder, NativeAdView.Attributes and its callback
     */
    @Deprecated
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdView.Builder adViewBuilder,
                                final NativeAdView.Attributes plAttrs,
                                final NativeAdCallback callback,
                                final NativeAdConfig nativeAdConfig) {

        // Reuses a cached wrapper for this ad unit only if the validator, built from the context,
        // builder and attributes, accepts it.
        NativeAdAdSourceWrapper nativeAdWrapper = AD_SOURCE
                .get(adUnitId, new NativeAdSourceValidator(context, adViewBuilder, plAttrs));

        // A new ad is created only when nothing suitable is cached. In that case nativeAdConfig is
        // used; a reused wrapper keeps the config it was created with.
        if (nativeAdWrapper == null) {
            nativeAdWrapper = new NativeAdAdSourceWrapper(
                    new NativeAdImpl(
                            context,
                            adUnitId,
                            adViewBuilder,
                            plAttrs,
                            new StandaloneVisibilityChecker(),
                            null,
                            nativeAdConfig,
                            adViewBuilder == DynamicNativeAdView.BUILDER
                    ),
                    AD_SOURCE
            );
            // Cached at once, so a later call for the same ad unit can reuse this wrapper.
            AD_SOURCE.put(nativeAdWrapper);
        }

        // The callback is replaced on every call, so a null callback clears the one a reused ad
        // had. The ad is always reloaded, even when it came from the cache.
        nativeAdWrapper.setCallback(callback);
        nativeAdWrapper.reloadAd();

        return nativeAdWrapper;
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param adViewBuilder  the NativeAdView.Builder that needs to applied on the NativeAd.adViewBuilder property
     * @param callback   the NativeAdCallback for this NativeAd having a new request for ad set
     * @return a NativeAd instance having not been set with NativeAdView, with an overwritten
     * NativeAdView.Builder, NativeAdView.Attributes and its callback
     */
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdView.Builder adViewBuilder,
                                final NativeAdCallback callback) {

        return load(context, adUnitId, adViewBuilder, null, callback);
    }

    /**
     * Loads a native ad
     *
     * @param context    context
     * @param adUnitId   the ad unit id that needs to be loaded
     * @param callback   the NativeAdCallback for this NativeAd having a new request for ad set
     * @return a NativeAd instance having not been set with NativeAdView, with an overwritten
     * NativeAdView.Builder, NativeAdView.Attributes and its callback
     */
    public static NativeAd load(final Context context,
                                final String adUnitId,
                                final NativeAdCallback callback) {

        return load(context, adUnitId, null, null, callback);
    }

}
