package com.belbelix.sdk.vpaid;

/**
 * The wrapper page's own methods; the answer comes back through onHandshakeVersionResult.
 */
public interface VpaidBridgeMethods {

    void getHandshakeVersion(String supportKey);
}
