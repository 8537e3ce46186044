package com.belbelix.sdk.base;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the ad server answers: the handshake host (a setting) and, per placement, the endpoint
 * that the handshake answer names (it ends with "/").
 */
public final class EndpointMap {

    private static final EndpointMap INSTANCE = new EndpointMap();
    private static volatile String handshakeUrl;

    private final ConcurrentHashMap<String, String> endpoints = new ConcurrentHashMap<>();

    private EndpointMap() {
    }

    public static EndpointMap getInstance() {
        return INSTANCE;
    }

    public static String getHandshakeUrl() {
        return handshakeUrl;
    }

    public static void setHandshakeUrl(String url) {
        handshakeUrl = url;
    }

    public String getEndpoint(String placeId) {
        return placeId == null ? null : endpoints.get(placeId);
    }

    public void setEndpoint(String placeId, String endpoint) {
        if (endpoint == null) {
            endpoints.remove(placeId);
        } else {
            endpoints.put(placeId, endpoint);
        }
    }
}
