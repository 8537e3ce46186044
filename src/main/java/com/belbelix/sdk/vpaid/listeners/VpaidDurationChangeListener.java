package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad's duration changes, from the VPAID bridge.
 */
public interface VpaidDurationChangeListener {

    void onAdDurationChange(final long timeRemaining);
}
