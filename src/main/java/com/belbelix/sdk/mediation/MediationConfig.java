package com.belbelix.sdk.mediation;

/**
 * A third-party network that the build may carry: its name and the class names of its adapter
 * builders. The registries load them by name and skip those that are absent.
 */
public interface MediationConfig {

    String name();

    boolean available();

    String getBannerAdapterBuilder();

    String getInterstitialAdapterBuilder();

    String getNativeAdapterBuilder();

    String getVideoAdapterBuilder();
}
