package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad's impression, from the VPAID bridge.
 */
public interface VpaidImpressionListener {

    void onAdImpression(long percent, long timeRemaining);
}
