package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad playing, from the VPAID bridge.
 */
public interface VpaidPlayingListener {

    void onAdPlaying(long percent, long timeRemaining);
}
