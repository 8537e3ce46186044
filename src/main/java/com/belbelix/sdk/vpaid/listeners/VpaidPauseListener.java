package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad pausing, from the VPAID bridge.
 */
public interface VpaidPauseListener {

    void onAdPaused(long percent, long timeRemaining);
}
