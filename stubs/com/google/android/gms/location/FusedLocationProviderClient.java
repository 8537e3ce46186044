/* Stand-in for Google Play services location (not served here): requests are accepted and logged, and no
   location is ever delivered. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.util.Log;

public class FusedLocationProviderClient {
    private static final String TAG = "FusedLocation";

    FusedLocationProviderClient() {}

    public void requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        Log.d(TAG, "requestLocationUpdates " + request + ": no location will be delivered");
    }

    public void removeLocationUpdates(PendingIntent callbackIntent) {
        Log.d(TAG, "removeLocationUpdates");
    }
}
