package com.belbelix.sdk;

import android.content.Context;

import android.text.TextUtils;

import com.belbelix.sdk.base.EndpointMap;
import com.belbelix.sdk.network.IzanagiConnector;

/**
 * Entry point of the SDK: the version it reports, the test mode, and its start, which points the
 * SDK at its ad server (the {@code belbelix_handshake_url} setting). When the
 * {@code belbelix_izanagi_url} setting names a server, the waterfall comes from that Izanagi ad
 * server instead of the mediation endpoint.
 */
public final class Belbelix {

    private static final String SDK_VERSION = "4.1.3";

    private static volatile boolean testMode;
    private static volatile boolean izanagi;

    private Belbelix() {
    }

    /**
     * Starts the SDK. Call once from the application before loading ads; test mode asks the
     * ad server for its sandbox answers.
     */
    public static void initialize(Context context, boolean testMode) {
        final Context appContext = context.getApplicationContext();
        Belbelix.testMode = testMode;
        EndpointMap.setHandshakeUrl(appContext.getString(R.string.belbelix_handshake_url));
        final String izanagiUrl = appContext.getString(R.string.belbelix_izanagi_url);
        izanagi = !TextUtils.isEmpty(izanagiUrl);
        if (izanagi) {
            IzanagiConnector.setIzanagiURL(izanagiUrl + (testMode ? "/v4/sandbox/requests" : "/v4/requests"));
        }
    }

    public static boolean isIzanagi() {
        return izanagi;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String sdkVersion() {
        return SDK_VERSION;
    }
}
