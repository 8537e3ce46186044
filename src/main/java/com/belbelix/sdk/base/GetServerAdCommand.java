/*
 * Holds a waterfall step together with the request data that the second call needs, and hands
 * itself to the factory to be turned into an adapter.
 */
package com.belbelix.sdk.base;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;

/**
 * A step whose creative is fetched with a second call (getAd).
 */
public class GetServerAdCommand extends MediationCommand {

    private final String requestData;

    public GetServerAdCommand(String adNetworkId, String mediationToken, String requestData) {
        super(adNetworkId, mediationToken);
        this.requestData = requestData;
    }

    public String getRequestData() {
        return requestData;
    }

    /**
     * Here this is statically a GetServerAdCommand, so the call binds to that overload of the
     * factory.
     */
    @Override
    public <T> T buildMediationAdapter(MediationAdapterFactory<T> factory) throws InvalidConfigurationException {
        return factory.build(this);
    }
}
