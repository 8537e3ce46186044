package com.sylano.geotracking.events;

/**
 * How a start ended, sent as the start event's "Success".
 */
public enum StartGeotrackingResult {
    OK,
    KO_GPS,
    KO_INTEGRATIONS,
    KO_ANDROID_9,
    KO_GOVERNOR;

    public final String getValue() {
        return name();
    }
}
