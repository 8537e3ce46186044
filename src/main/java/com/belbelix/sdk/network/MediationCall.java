/*
 * Adds the handshake key and an ad unit description to the base API request, posts the request to
 * the unit's mediation URL, and parses the answer with MediationResponse.Builder. GetAdCall and
 * IzanagiCall build on this class and keep their own bannerSize, because this one is private.
 */
package com.belbelix.sdk.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.MediationResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * Asks the unit's endpoint for the mediation waterfall.
 */
public class MediationCall extends ApiCall<MediationResponse> {

    private final BannerSize bannerSize;

    public MediationCall(String adUnitId, Set<String> availableAdapters, AdType adType, BannerSize bannerSize,
                         AdUnitStorage adUnitStorage, HttpClient httpClient) {
        super(adUnitId, availableAdapters, adType, adUnitStorage, httpClient);
        this.bannerSize = bannerSize;
    }

    @NonNull
    @Override
    protected JSONObject buildRequest(@NonNull Context context) throws JSONException {
        // Reads the key from the handshake stored in AdUnitStorage when the request is built;
        // bannerSize and adType go into the ad unit part.
        return super.buildRequest(context)
                .put("handshake", ApiRequest.buildHandshakeKey(adUnitStorage.getHandshake().getKey()))
                .put("adUnit", ApiRequest.buildAdUnit(context, adUnitId, bannerSize, adType));
    }

    @Override
    String buildUrl(@NonNull Context context) {
        return NetworkConfig.getMediation(adUnitId);
    }

    @NonNull
    @Override
    protected MediationResponse buildResponse(@NonNull String responseBody) throws ResponseParsingException {
        return new MediationResponse.Builder(responseBody).build();
    }
}
