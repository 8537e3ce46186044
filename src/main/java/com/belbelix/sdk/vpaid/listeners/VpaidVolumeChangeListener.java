package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad's volume changes, from the VPAID bridge.
 */
public interface VpaidVolumeChangeListener {

    void onAdVolumeChange(float percent, long timeRemaining, long duration);
}
