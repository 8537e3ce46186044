/*
 * Holds a NativeAdImpl together with the NativeAdSource it came from, and passes every NativeAd
 * call straight to the wrapped ad. The pool can therefore hand out this object as the ad itself.
 */
package com.belbelix.sdk.nativead;

import com.belbelix.sdk.base.AdSourceWrapper;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;

/**
 * The native ad that NativeAdPool hands out.
 */
class NativeAdAdSourceWrapper extends AdSourceWrapper<NativeAd> implements NativeAd {

    /**
     * Takes the concrete NativeAdImpl, so only ads built by this package can be wrapped.
     */
    NativeAdAdSourceWrapper(NativeAdImpl ad, NativeAdSource adSource) {
        super(ad, adSource);
    }

    @Override
    public NativeAdView renderAdView() {
        return ad.renderAdView();
    }

    @Override
    public void renderAdView(NativeAdView adView) {
        ad.renderAdView(adView);
    }

    @Override
    public NativeAdView.Attributes getAdViewAttributes() {
        return ad.getAdViewAttributes();
    }

    @Override
    public NativeAdView.Builder getAdViewBuilder() {
        return ad.getAdViewBuilder();
    }

    @Override
    public NativeAdCallback getCallback() {
        return ad.getCallback();
    }

    @Override
    public void setCallback(NativeAdCallback callback) {
        ad.setCallback(callback);
    }
}
