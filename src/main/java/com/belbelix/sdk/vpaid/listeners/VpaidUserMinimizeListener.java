package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the user minimizing the ad, from the VPAID bridge.
 */
public interface VpaidUserMinimizeListener {

    void onAdUserMinimize(long percent, long timeRemaining);
}
