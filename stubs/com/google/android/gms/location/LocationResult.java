/* Stand-in for Google Play services location (not served here): the locations that an update delivers in its intent. */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
    static final String EXTRA = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    public static LocationResult extractResult(Intent intent) {
        return hasResult(intent) ? new LocationResult(intent.<Location>getParcelableArrayListExtra(EXTRA)) : null;
    }

    public List<Location> getLocations() {
        return locations;
    }

    static Intent fill(Location location) {
        ArrayList<Location> list = new ArrayList<>();
        list.add(location);
        // Unlike Play services, which puts a LocationResult parcelable in this extra, the stub
        // puts a list of locations.
        return new Intent().putParcelableArrayListExtra(EXTRA, list);
    }
}
