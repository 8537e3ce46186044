/* Stand-in for Google Play services location (not served here): the settings of a location request. */
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval;
    private long fastestInterval;
    private int priority;
    private long maxWaitTime;
    private float smallestDisplacement;

    private LocationRequest() {}

    /**
     * All settings start at zero here, unlike Play services, whose create() starts at
     * balanced-power priority with a one-hour interval.
     */
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        maxWaitTime = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequest[priority " + priority + ", interval " + interval + " ms, fastest " + fastestInterval
                + " ms, max wait " + maxWaitTime + " ms, displacement " + smallestDisplacement + " m]";
    }
}
