/*
 * Sends one HttpRequest over a new HttpURLConnection and reads the whole answer into an
 * HttpResponse. The body is decoded as UTF-8 text when the content type looks textual, and kept as
 * raw bytes otherwise. Each call opens and disconnects its own connection, so the client keeps no
 * state apart from the redirect setting.
 */
package com.belbelix.sdk.network.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Runs requests over HttpURLConnection.
 */
public class HttpClient {

    /**
     * Used for both the connect timeout and the read timeout. A stalled call can therefore wait up
     * to 15 s to connect, and again up to 15 s on each read.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final boolean followRedirects;

    public HttpClient() {
        this(true);
    }

    /**
     * With false, a 3xx answer is returned as it is instead of being followed, so its headers can
     * be read from the response.
     */
    public HttpClient(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public HttpResponse execute(HttpRequest request) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The body's Content-Type is set after the caller's headers, so it replaces any
            // Content-Type given among them.
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.body.contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.bytes);
                }
            }
            final int status = connection.getResponseCode();
            // From status 400 up, the body comes from the error stream, which can be null; readAll
            // then gives an empty array.
            final InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final byte[] bytes = readAll(in);
            final String type = connection.getContentType();
            // A missing content type counts as text. For example, application/json; charset=utf-8
            // matches because it contains json, while image/png keeps its bytes. Text is always
            // decoded as UTF-8, whatever charset is named.
            final boolean text = type == null || type.startsWith("text/") || type.contains("json") || type.contains("xml");
            return new HttpResponse(status, text ? new String(bytes, StandardCharsets.UTF_8) : bytes, connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies the stream into memory in 8 KB chunks and closes it afterwards; a null stream gives
     * an empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                final byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
