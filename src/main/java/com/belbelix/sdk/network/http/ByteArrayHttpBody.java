/*
 * Holds a request body already encoded as UTF-8 bytes, together with the content type that
 * HttpClient sends as its Content-Type header.
 */
package com.belbelix.sdk.network.http;

import java.nio.charset.StandardCharsets;

/**
 * A request body and its content type.
 */
public class ByteArrayHttpBody {

    final byte[] bytes;
    final String contentType;

    public ByteArrayHttpBody(String body, String contentType) {
        this.bytes = body.getBytes(StandardCharsets.UTF_8);
        this.contentType = contentType;
    }
}
