package com.valrovel.liveflix.utils2;

import android.app.Application;

/**
 * The app's own startup work, run once per process by the application manager.
 */
public final class StartupHelper {

    private StartupHelper() {
    }

    /**
     * Nothing of the first commit names the work this step does; it stays a step of the sequence.
     */
    public static void initialize(Application app) {
    }
}
