package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad's size changes, from the VPAID bridge.
 */
public interface VpaidAdSizeChangeListener {

    void onAdSizeChange(int width, int height);
}
