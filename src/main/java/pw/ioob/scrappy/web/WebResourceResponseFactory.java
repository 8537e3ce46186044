/*
 * Wraps string data in WebResourceResponse objects backed by in-memory streams, for answering
 * WebView resource requests.
 */
package pw.ioob.scrappy.web;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

public class WebResourceResponseFactory {
    public static WebResourceResponse create(String mime, String data) {
        return create(mime, "UTF-8", data);
    }

    public static WebResourceResponse create(String mime, String encoding, String data) {
        byte[] dataBuffer;

        // If the encoding is unsupported, the bytes fall back to the platform default charset,
        // while the response still reports the requested encoding name.
        try {
            dataBuffer = data.getBytes(encoding);
        } catch (Exception e) {
            dataBuffer = data.getBytes();
        }

        return new WebResourceResponse(mime, encoding, new ByteArrayInputStream(dataBuffer));
    }

    /**
     * A zero-length octet-stream body, for answering a request with no content.
     */
    public static WebResourceResponse empty() {
        return new WebResourceResponse("application/octet-stream", "UTF-8", new ByteArrayInputStream(new byte[] {}));
    }
}
