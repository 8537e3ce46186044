package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad becoming skippable or not, from the VPAID bridge.
 */
public interface VpaidSkippableStateChangeListener {

    void onAdSkippableStateChange(boolean value);
}
