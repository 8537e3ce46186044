/*
 * Events an interstitial reports to the app: loaded or failed with a status, and opened, clicked
 * or closed while it shows.
 */
package com.belbelix.sdk.interstitial.listeners;

import com.belbelix.sdk.interstitial.InterstitialAd;
import com.belbelix.sdk.mediation.ResponseStatus;

public interface InterstitialAdCallback {

    void onAdLoaded(InterstitialAd ad);

    void onAdFailed(InterstitialAd ad, ResponseStatus status);

    void onAdOpened(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad);

    void onAdClicked(InterstitialAd ad);
}
