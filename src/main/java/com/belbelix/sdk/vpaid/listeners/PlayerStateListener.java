package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the VPAID player's state changes (see VpaidPlayerStateValidator for the states).
 */
public interface PlayerStateListener {

    void onStateChange(int state);
}
