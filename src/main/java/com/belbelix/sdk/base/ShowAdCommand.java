/*
 * Carries a waterfall step whose creative came in the answer, as HTML, VAST or native data,
 * together with its callbacks; the factory's ShowAdCommand overload turns it into an adapter.
 */
package com.belbelix.sdk.base;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.network.parsers.Callbacks;

/**
 * A step whose creative the answer already holds: HTML, VAST or native data.
 */
public class ShowAdCommand extends MediationCommand {

    private final String html;
    private final String vast;
    private final Callbacks callbacks;
    private final NativeAdData nativeData;

    /**
     * Each argument is stored as given, with no checks, so any of them may be null; which creative
     * applies is left to the factory's build method.
     */
    public ShowAdCommand(String adNetworkId, String mediationToken, String html, String vast,
                         Callbacks callbacks, NativeAdData nativeData) {
        super(adNetworkId, mediationToken);
        this.html = html;
        this.vast = vast;
        this.callbacks = callbacks;
        this.nativeData = nativeData;
    }

    public String getHtml() {
        return html;
    }

    public String getVast() {
        return vast;
    }

    public Callbacks getCallbacks() {
        return callbacks;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    /**
     * Here this is statically a ShowAdCommand, so the call binds to that overload of the factory.
     */
    @Override
    public <T> T buildMediationAdapter(MediationAdapterFactory<T> factory) throws InvalidConfigurationException {
        return factory.build(this);
    }
}
