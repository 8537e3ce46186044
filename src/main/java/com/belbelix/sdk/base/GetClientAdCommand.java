/*
 * Carries a waterfall step whose request is made by a network adapter inside the app, along with
 * that network's settings as string pairs.
 */
package com.belbelix.sdk.base;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;

import java.util.Map;

/**
 * A step that a third-party network's adapter in the app loads.
 */
public class GetClientAdCommand extends MediationCommand {

    private final Map<String, String> adNetworkSettings;

    public GetClientAdCommand(String adNetworkId, String mediationToken, Map<String, String> adNetworkSettings) {
        super(adNetworkId, mediationToken);
        this.adNetworkSettings = adNetworkSettings;
    }

    public Map<String, String> getAdNetworkSettings() {
        return adNetworkSettings;
    }

    /**
     * Passing this picks the factory's GetClientAdCommand overload, so each kind of step reaches
     * its own build method.
     */
    @Override
    public <T> T buildMediationAdapter(MediationAdapterFactory<T> factory) throws InvalidConfigurationException {
        return factory.build(this);
    }
}
