/* Stand-in for Crashlytics (not served here): crash reporting that writes to android.util.Log. Once
   started, an uncaught exception is logged, then handed on to the handler that was there before. */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    private static final String TAG = "Crashlytics";
    private static boolean installed;

    public Crashlytics() {}

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    protected Void doInBackground() {
        synchronized (Crashlytics.class) {
            if (installed) return null;
            installed = true;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            logException(error);
            if (previous != null) previous.uncaughtException(thread, error);
        });
        return null;
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Crash report", throwable);
    }
}
