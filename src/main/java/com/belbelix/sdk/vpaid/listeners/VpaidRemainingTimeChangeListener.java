package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the remaining time changes, from the VPAID bridge.
 */
public interface VpaidRemainingTimeChangeListener {

    void onAdRemainingTimeChange(final long timeRemaining);
}
