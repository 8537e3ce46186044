package com.belbelix.sdk.interstitial;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;

/**
 * A full-screen ad that the app shows when it is ready.
 */
public interface InterstitialAd extends Ad {

    void showAd();

    InterstitialAdCallback getCallback();

    void setCallback(InterstitialAdCallback callback);
}
