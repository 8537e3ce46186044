/* Stand-in for ExoPlayer 2.9 (not served here): reads an http(s) URL through HttpURLConnection, with the user agent, the
   request headers and the timeouts it was given; redirects are followed (across http/https only when
   allowed). */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final RequestProperties defaultRequestProperties;
    private HttpURLConnection connection;
    private InputStream stream;
    private Uri uri;

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
            boolean allowCrossProtocolRedirects, RequestProperties defaultRequestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            if (!url.getProtocol().startsWith("http")) throw new IOException("Unsupported protocol: " + url);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(connectTimeoutMillis);
            c.setReadTimeout(readTimeoutMillis);
            c.setInstanceFollowRedirects(false);
            if (defaultRequestProperties != null) {
                for (Map.Entry<String, String> e : defaultRequestProperties.getSnapshot().entrySet()) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null && redirects < 20) {
                URL next = new URL(url, location);
                c.disconnect();
                if (!allowCrossProtocolRedirects && !next.getProtocol().equals(url.getProtocol())) {
                    throw new IOException("Cross-protocol redirect to " + next);
                }
                url = next;
                continue;
            }
            // Failures surface as plain IOExceptions here, whereas ExoPlayer wraps them in
            // HttpDataSource.HttpDataSourceException and reports a bad status as
            // InvalidResponseCodeException with its code and headers.
            if (code < 200 || code > 299) {
                c.disconnect();
                throw new IOException("Response code: " + code + " for " + url);
            }
            connection = c;
            stream = c.getInputStream();
            return c.getContentLengthLong() < 0 ? C.LENGTH_UNSET : c.getContentLengthLong();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = stream.read(buffer, offset, readLength);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) stream.close();
        } finally {
            if (connection != null) connection.disconnect();
            stream = null;
            connection = null;
        }
    }
}
