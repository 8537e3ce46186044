package com.belbelix.sdk.nativead;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;

/**
 * A native ad: it renders into a NativeAdView made by its builder or given by the caller.
 */
public interface NativeAd extends Ad {

    NativeAdView renderAdView();

    void renderAdView(NativeAdView adView);

    NativeAdView.Attributes getAdViewAttributes();

    NativeAdView.Builder getAdViewBuilder();

    NativeAdCallback getCallback();

    void setCallback(NativeAdCallback callback);
}
