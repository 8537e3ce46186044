/* Stand-in for Google Play services location (not served here): requests are kept, and a location reaches them
   only when one is set with setMockLocation (a test's own call); none is ever measured. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FusedLocationProviderClient {
    private static final String TAG = "FusedLocation";
    private static final Set<PendingIntent> requests = new CopyOnWriteArraySet<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        Log.d(TAG, "requestLocationUpdates " + request);
        requests.add(callbackIntent);
    }

    public void removeLocationUpdates(PendingIntent callbackIntent) {
        Log.d(TAG, "removeLocationUpdates");
        requests.remove(callbackIntent);
    }

    /** Delivers the location to every request, as an update would. */
    public void setMockLocation(Location location) throws PendingIntent.CanceledException {
        for (PendingIntent request : requests) {
            request.send(context, 0, LocationResult.fill(location));
        }
    }
}
