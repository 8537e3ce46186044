/*
 * Public callback contract through which banner load results, failures with a ResponseStatus, and
 * open, close and click events reach the app; @Keep preserves it under code shrinking.
 */
package com.belbelix.sdk.banner.listeners;

import androidx.annotation.Keep;

import com.belbelix.sdk.banner.BannerAd;
import com.belbelix.sdk.mediation.ResponseStatus;

@Keep
public interface BannerAdCallback {

    void onAdLoaded(BannerAd bannerAd);

    void onAdFailed(BannerAd bannerAd, ResponseStatus responseStatus);

    void onAdOpened(BannerAd bannerAd);

    void onAdClosed(BannerAd bannerAd);

    void onAdClicked(BannerAd bannerAd);

}
