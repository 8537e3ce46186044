package com.belbelix.sdk.network;

/**
 * The device's last known position; either part is null when unknown.
 */
public class VisitorDetectedLocation {

    public final Double lat;
    public final Double lon;

    public VisitorDetectedLocation(Double lat, Double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
