/*
 * Runs the unit's handshake and stores what comes back in the shared EndpointMap and in
 * AdUnitStorage, where later calls read it. buildUrl depends on a handshake URL being set in
 * EndpointMap and adds the device id. prepareRequest is emptied, so the request goes out without a
 * key. onResponse applies each setting from the parsed BaseResponse JSON.
 */
package com.belbelix.sdk.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.DoNotDisturb;
import com.belbelix.sdk.base.EndpointMap;
import com.belbelix.sdk.base.InFeedAdPoolSettings;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.device.StaticDeviceData;
import com.belbelix.sdk.mediation.ImpressionOptions;
import com.belbelix.sdk.nativead.StreamAdPositioning;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.BaseResponse;

import org.json.JSONObject;

import java.util.Set;

/**
 * Fetches the handshake key of an ad unit and the settings that come with it: the unit's
 * endpoint, the quiet period after errors, the impression rule, the stream positions and pool,
 * and the layout template.
 */
public class HandshakeCall extends ApiCall<BaseResponse> {

    public HandshakeCall(String adUnitId, Set<String> availableAdapters, AdType adType,
                         AdUnitStorage adUnitStorage, HttpClient httpClient) {
        super(adUnitId, availableAdapters, adType, adUnitStorage, httpClient);
    }

    @Override
    protected void prepareRequest(Context context) {
        // the handshake itself needs no key
    }

    @Override
    String buildUrl(@NonNull Context context) {
        return EndpointMap.getHandshakeUrl() == null ? null
                : NetworkConfig.getHandshake(adUnitId, StaticDeviceData.getInstance(context).getDeviceId().id);
    }

    @NonNull
    @Override
    protected BaseResponse buildResponse(@NonNull String responseBody) throws ResponseParsingException {
        return BaseResponse.parse(responseBody);
    }

    @Override
    protected void onResponse(Context context, BaseResponse response) {
        final JSONObject json = response.json;
        // A missing endpoint is stored as null for this unit.
        EndpointMap.getInstance().setEndpoint(adUnitId, json.optString("endpoint", null));
        final JSONObject doNotDisturb = json.optJSONObject("doNotDisturb");
        // A missing doNotDisturb clears the stored quiet period rather than keeping an old one.
        adUnitStorage.setErrorDoNotDisturb(doNotDisturb != null ? new DoNotDisturb.Builder(doNotDisturb).build() : null);
        final JSONObject impression = json.optJSONObject("impression");
        if (impression != null) {
            // Only a present impression object replaces the stored rule; inside it, missing keys
            // default to 50 percent visible for 0 ms.
            adUnitStorage.setImpressionOptions(new ImpressionOptions(impression.optInt("visiblePercent", 50),
                    impression.optLong("minVisibleMillis", 0)));
        }
        final JSONObject streamAd = json.optJSONObject("streamAd");
        if (streamAd != null) {
            final JSONObject positioning = streamAd.optJSONObject("positioning");
            final JSONObject pool = streamAd.optJSONObject("pool");
            // Inside a present streamAd, a missing positioning or pool clears that setting.
            // Without streamAd, both are left as they were.
            adUnitStorage.setStreamAdPositioning(positioning != null ? StreamAdPositioning.from(positioning) : null);
            adUnitStorage.setInFeedAdPoolSettings(pool != null ? InFeedAdPoolSettings.from(pool) : null);
        }
        // Always overwritten, so an answer without layoutTemplate stores null and
        // DynamicLayoutTemplateLoadable then fails for this unit.
        adUnitStorage.setDynamicLayoutTemplateUrl(json.optString("layoutTemplate", null));
    }
}
