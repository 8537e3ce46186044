/*
 * Reuses the full mediation request, handshake key and ad unit included, and adds the mediation
 * token and request data so that the getBanner URL can answer with the creative. The answer is
 * parsed by the buildResponse inherited from MediationCall.
 */
package com.belbelix.sdk.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.network.http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * Fetches the creative of a server-ad step; the answer holds it as a SHOW_AD step.
 */
public class GetAdCall extends MediationCall {

    private final String mediationToken;
    private final String requestData;

    public GetAdCall(String adUnitId, Set<String> availableAdapters, AdType adType, BannerSize bannerSize,
                     String mediationToken, String requestData, AdUnitStorage adUnitStorage, HttpClient httpClient) {
        super(adUnitId, availableAdapters, adType, bannerSize, adUnitStorage, httpClient);
        this.mediationToken = mediationToken;
        this.requestData = requestData;
    }

    @NonNull
    @Override
    protected JSONObject buildRequest(@NonNull Context context) throws JSONException {
        // org.json's put removes a key whose value is null, so a null token or request data is
        // left out of the body rather than sent as null.
        return super.buildRequest(context)
                .put("mediationToken", mediationToken)
                .put("requestData", requestData);
    }

    @Override
    String buildUrl(@NonNull Context context) {
        return NetworkConfig.getGetBanner(adUnitId);
    }
}
