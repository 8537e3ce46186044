package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad's errors, from the VPAID bridge.
 */
public interface VpaidErrorListener {

    void onAdError(String message);
}
