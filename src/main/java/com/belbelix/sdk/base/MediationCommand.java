/*
 * Base of the waterfall steps: each step holds a network id and a mediation token, and through
 * buildMediationAdapter hands itself to the matching overload of a MediationAdapterFactory.
 */
package com.belbelix.sdk.base;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;

/**
 * One step of the mediation waterfall; the factory builds its adapter.
 */
public abstract class MediationCommand {

    private final String adNetworkId;
    private final String mediationToken;

    /**
     * The constructor is package-private, so only step kinds in this package can extend the class.
     */
    MediationCommand(String adNetworkId, String mediationToken) {
        this.adNetworkId = adNetworkId;
        this.mediationToken = mediationToken;
    }

    public String getAdNetworkId() {
        return adNetworkId;
    }

    public String getMediationToken() {
        return mediationToken;
    }

    public abstract <T> T buildMediationAdapter(MediationAdapterFactory<T> factory)
            throws InvalidConfigurationException;
}
