/*
 * Keeps the MediationCall type, so it can run wherever a mediation call runs, but it replaces each
 * part of that call. Headers, body and URL come from IzanagiConnector, and the answer goes through
 * IzanagiTransformer. As a result, MediationCall's handshake and adUnit fields are never sent.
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

import java.util.Map;
import java.util.Set;

/**
 * The mediation call made to the Izanagi ad server: its request, headers and URL come from
 * IzanagiConnector, and its answer becomes a one-step waterfall through IzanagiTransformer.
 */
public class IzanagiCall extends MediationCall {

    /**
     * Kept here as well because MediationCall stores its copy privately.
     */
    private final BannerSize bannerSize;

    public IzanagiCall(String adUnitId, Set<String> availableAdapters, AdType adType, BannerSize bannerSize,
                       AdUnitStorage adUnitStorage, HttpClient httpClient) {
        super(adUnitId, availableAdapters, adType, bannerSize, adUnitStorage, httpClient);
        this.bannerSize = bannerSize;
    }

    @NonNull
    @Override
    protected Map<String, String> buildHeaders() {
        return IzanagiConnector.getHeaders();
    }

    @NonNull
    @Override
    protected JSONObject buildRequest(@NonNull Context context) throws JSONException {
        return IzanagiConnector.getAdRequest(context, adUnitId, bannerSize, adType);
    }

    @Override
    String buildUrl(@NonNull Context context) {
        return IzanagiConnector.getIzanagiURL();
    }

    @NonNull
    @Override
    protected MediationResponse buildResponse(@NonNull String responseBody) throws ResponseParsingException {
        // The handshake stored for the unit is passed to the transformer along with the raw body
        // to produce the MediationResponse.
        return IzanagiTransformer.getMediationResponse(responseBody, adUnitStorage.getHandshake());
    }
}
