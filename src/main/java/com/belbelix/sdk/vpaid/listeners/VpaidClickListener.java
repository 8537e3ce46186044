package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears click-throughs, from the VPAID bridge.
 */
public interface VpaidClickListener {

    void onAdClickThrough(String url, String id, boolean playerHandles, long percent, long timeRemaining);
}
