package com.valrovel.liveflix.utils2;

import android.app.Application;

/**
 * Starts the Mobiburn data SDK (com.sylano), which is not in the build yet.
 */
public final class MobiburnUtils {

    private MobiburnUtils() {
    }

    public static void initialize(Application app) {
    }
}
