/*
 * Forwards showAd and callback access to the wrapped interstitial, while the AdSourceWrapper base
 * receives both the ad and the InterstitialAdSource passed in.
 */
package com.belbelix.sdk.interstitial;

import androidx.annotation.Nullable;

import com.belbelix.sdk.base.AdSourceWrapper;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;

class InterstitialAdAdSourceWrapper extends AdSourceWrapper<InterstitialAd> implements InterstitialAd {

    InterstitialAdAdSourceWrapper(InterstitialAd ad, InterstitialAdSource adSource) {
        super(ad, adSource);
    }

    //region InterstitialAd wrapper

    @Override
    public void showAd() {
        ad.showAd();
    }

    @Nullable
    @Override
    public InterstitialAdCallback getCallback() {
        return ad.getCallback();
    }

    /**
     * The callback is stored on the inner ad, so getCallback on the wrapper and on the inner ad
     * return the same value.
     */
    @Override
    public void setCallback(@Nullable InterstitialAdCallback callback) {
        ad.setCallback(callback);
    }
    //endregion
}
