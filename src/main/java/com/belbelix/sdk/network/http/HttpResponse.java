package com.belbelix.sdk.network.http;

import java.net.HttpURLConnection;

/**
 * Status, headers and body of an answer: the body is a String for text and JSON, the bytes
 * otherwise.
 */
public class HttpResponse {

    private final int statusCode;
    private final Object content;
    private final HttpURLConnection connection;

    HttpResponse(int statusCode, Object content, HttpURLConnection connection) {
        this.statusCode = statusCode;
        this.content = content;
        this.connection = connection;
    }

    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getContent() {
        return content;
    }
}
