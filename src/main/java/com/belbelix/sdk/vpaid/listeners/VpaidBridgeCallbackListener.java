package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the wrapper page being ready, from the VPAID bridge.
 */
public interface VpaidBridgeCallbackListener {

    void onWrapperReady();
}
