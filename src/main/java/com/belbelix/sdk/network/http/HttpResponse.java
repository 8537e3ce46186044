package com.belbelix.sdk.network.http;

/**
 * Status and body of an answer: the body is a String for text and JSON, the bytes otherwise.
 */
public class HttpResponse {

    private final int statusCode;
    private final Object content;

    HttpResponse(int statusCode, Object content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getContent() {
        return content;
    }
}
