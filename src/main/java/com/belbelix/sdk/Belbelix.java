package com.belbelix.sdk;

import android.content.Context;

import com.belbelix.sdk.base.EndpointMap;

/**
 * Entry point of the SDK: the version it reports, the test mode, and its start, which points the
 * SDK at its ad server (the {@code belbelix_handshake_url} setting).
 */
public final class Belbelix {

    private static final String SDK_VERSION = "4.1.3";

    private static volatile boolean testMode;
    private static volatile Context appContext;

    private Belbelix() {
    }

    /**
     * Starts the SDK. Call once from the application before loading ads; test mode asks the
     * ad server for its sandbox answers.
     */
    public static void initialize(Context context, boolean testMode) {
        appContext = context.getApplicationContext();
        Belbelix.testMode = testMode;
        EndpointMap.setHandshakeUrl(appContext.getString(R.string.belbelix_handshake_url));
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String sdkVersion() {
        return SDK_VERSION;
    }
}
