/*
 * Builds request URLs for one ad placement by appending a fixed path to the base endpoint that
 * EndpointMap stores for that place id. Every getter except getHandshake goes through build and
 * returns null when no endpoint is known. Handshake URLs come from a separate base and carry the
 * place and device ids as query parameters.
 */
package com.belbelix.sdk.network;

import android.text.TextUtils;

import com.belbelix.sdk.base.EndpointMap;

/**
 * Configurations related with the network (eg backend's url addresses)
 */
public class NetworkConfig {

    private static String build(String placeId, String path) {
        String endpoint = EndpointMap.getInstance().getEndpoint(placeId);
        // The path is appended with no separator, so the stored endpoint must already end with
        // one: a base ending in "/" plus "click" gives ".../click". A null or empty endpoint
        // yields null.
        return TextUtils.isEmpty(endpoint) ? null : endpoint + path;
    }

    public static String getClick(String placeId) {
        return build(placeId, "click");
    }

    public static String getExternalReport(String placeId) {
        return build(placeId, "reportClientAd");
    }

    public static String getGetBanner(String placeId) {
        return build(placeId, "getAd");
    }

    public static String getHandshake(String adPlaceId, String deviceId) {
        // Does not go through build, so it never returns null for a missing endpoint. Both ids are
        // placed in the query string as given.
        return EndpointMap.getHandshakeUrl() + "/v4/handshake?adPlaceId=" + adPlaceId + "&deviceId=" + deviceId;
    }

    public static String getImpression(String placeId) {
        return build(placeId, "impression");
    }

    public static String getMediation(String placeId) {
        return build(placeId, "mediation");
    }

    public static String getVideoReport(String placeId) {
        return build(placeId, "videoCompleted");
    }
}
