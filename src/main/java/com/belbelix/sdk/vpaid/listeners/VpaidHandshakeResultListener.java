package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the VPAID version of the handshake, from the VPAID bridge.
 */
public interface VpaidHandshakeResultListener {

    void onHandshakeVersionResult(String version);
}
