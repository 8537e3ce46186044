package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad expanding or collapsing, from the VPAID bridge.
 */
public interface VpaidExpandChangeListener {

    void onAdExpandedChange(boolean value);
}
