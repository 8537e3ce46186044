/* Stand-in for Fabric (not served here): starts its kits in place, on the caller's thread. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {}

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric();
        for (Kit kit : kits) {
            kit.context = context.getApplicationContext();
            kit.doInBackground();
            Log.d("Fabric", "Initialized " + kit.getIdentifier());
        }
        return singleton;
    }
}
