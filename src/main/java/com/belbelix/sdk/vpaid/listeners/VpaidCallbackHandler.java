/*
 * Lists every event the bridge can deliver, with the same signatures as the single-purpose
 * listeners of this package such as VpaidErrorListener and VpaidAdStateChangeListener, so one
 * object can receive them all. It adds events those listeners lack, such as volume,
 * skippable-state and minimize changes.
 */
package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears every event the VPAID creative sends, from the VPAID bridge.
 */
public interface VpaidCallbackHandler {

    void onAdStarted(long percent, long timeRemaining);

    void onAdStopped(long percent, long timeRemaining);

    void onAdInteraction(String value);

    void onAdError(String message);

    /**
     * The volume arrives together with the remaining time and the duration.
     */
    void onAdVolumeChange(float percent, long timeRemaining, long duration);

    void onAdSizeChange(int width, int height);

    void onAdLinearChange(boolean value);

    void onAdExpandedChange(boolean value);

    /**
     * Both the duration change and the remaining-time change carry only the remaining time.
     */
    void onAdDurationChange(final long timeRemaining);

    void onAdRemainingTimeChange(final long timeRemaining);

    void onAdImpression(long percent, long timeRemaining);

    void onAdVideoStart(long percent, long timeRemaining);

    void onAdVideoFirstQuartile(long percent, long timeRemaining);

    void onAdVideoMidpoint(long percent, long timeRemaining);

    void onAdVideoThirdQuartile(long percent, long timeRemaining);

    void onAdVideoComplete(long percent, long timeRemaining);

    void onAdClickThrough(String url, String id, boolean playerHandles, long percent, long timeRemaining);

    /**
     * Reports the skippable flag itself, whereas onAdSkipped below reports that a skip happened.
     */
    void onAdSkippableStateChange(boolean value);

    void onAdSkipped(long percent, long timeRemaining);

    void onAdLoaded();

    void onAdInited();

    void onAdUserClose(long percent, long timeRemaining);

    void onAdUserAcceptInvitation(long percent, long timeRemaining);

    void onAdUserMinimize(long percent, long timeRemaining);

    void onAdPaused(long percent, long timeRemaining);

    void onAdPlaying(long percent, long timeRemaining);
}
