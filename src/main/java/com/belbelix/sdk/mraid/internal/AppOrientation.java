/*
 * Captures an activity's current orientation and whether it asked for a fixed one, and renders
 * both as an mraid.setCurrentAppOrientation call.
 */
package com.belbelix.sdk.mraid.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class AppOrientation {

    private final String orientation;

    private final boolean locked;

    private AppOrientation(String orientation, boolean locked) {
        this.orientation = orientation;
        this.locked = locked;
    }

    public static AppOrientation build(final Activity activity) {
        // Locked means the activity requested any orientation other than
        // SCREEN_ORIENTATION_UNSPECIFIED. A portrait-only activity, for example, yields locked
        // true.
        return new AppOrientation(getOrientation(activity), activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static String getOrientation(final Context context) {
        // Every configuration value other than portrait, including undefined, is reported as
        // "landscape".
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape";
    }

    public String asJs() {
        // Orientation is inserted as a quoted string, e.g. mraid.setCurrentAppOrientation('portrait', true).
        return "mraid.setCurrentAppOrientation('" + orientation + "', " + locked + ")";
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean isLocked() {
        return locked;
    }

}
