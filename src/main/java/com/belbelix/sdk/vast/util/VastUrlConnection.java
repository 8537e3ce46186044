/*
 * Opens an HTTP URL for reading with fixed connect and read timeouts.
 */
package com.belbelix.sdk.vast.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a VAST document or pixel URL with a GET.
 */
public class VastUrlConnection {

    /**
     * Each limit is 10 seconds on its own, and the read limit applies to each read, not the whole
     * download.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public static InputStream openStream(String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // getInputStream sends the GET and throws IOException on an error status; the caller owns
        // the stream and closes it.
        return connection.getInputStream();
    }
}
