package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the video's start, quartiles and completion, from the VPAID bridge.
 */
public interface VpaidVideoPlaybackListener {

    void onAdVideoStart(long percent, long timeRemaining);

    void onAdVideoFirstQuartile(long percent, long timeRemaining);

    void onAdVideoMidpoint(long percent, long timeRemaining);

    void onAdVideoThirdQuartile(long percent, long timeRemaining);

    void onAdVideoComplete(long percent, long timeRemaining);
}
