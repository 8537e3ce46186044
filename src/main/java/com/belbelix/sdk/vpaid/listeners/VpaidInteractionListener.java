package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears user interactions with the ad, from the VPAID bridge.
 */
public interface VpaidInteractionListener {

    void onAdInteraction(String value);
}
