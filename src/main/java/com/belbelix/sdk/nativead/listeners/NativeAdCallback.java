/*
 * Events in a NativeAd's life, each passed the ad concerned: loaded, failed with a status, opened,
 * closed, clicked and completed.
 */
package com.belbelix.sdk.nativead.listeners;

import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativead.NativeAd;

public interface NativeAdCallback {

    void onAdLoaded(NativeAd nativeAd);

    void onAdFailed(NativeAd nativeAd, ResponseStatus responseStatus);

    void onAdOpened(NativeAd nativeAd);

    void onAdClosed(NativeAd nativeAd);

    void onAdClicked(NativeAd nativeAd);

    void onAdCompleted(NativeAd nativeAd);
}
