package com.belbelix.sdk.network;

/**
 * The mobile network's country and network codes.
 */
public class MobileNetworkOperatorParams {

    public final String mcc;
    public final String mnc;

    public MobileNetworkOperatorParams(String mcc, String mnc) {
        this.mcc = mcc;
        this.mnc = mnc;
    }
}
