package com.valrovel.liveflix.utils2;

import android.app.Application;

import com.sylano.geotracking.Geotracking;

/**
 * Starts the Mobiburn data SDK (com.sylano): geotracking, with a user id of its own.
 */
public final class MobiburnUtils {

    private MobiburnUtils() {
    }

    public static void initialize(Application app) {
        Geotracking.start(app, null);
    }
}
