package com.belbelix.sdk.network.http;

/**
 * Status and body of an answer: the body is a String for text and JSON, the bytes otherwise.
 */
public class HttpResponse {

    private final int statusCode;
    private final Object content;
    private final java.util.Map<String, java.util.List<String>> headers;

    HttpResponse(int statusCode, Object content, java.util.Map<String, java.util.List<String>> headers) {
        this.statusCode = statusCode;
        this.content = content;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getContent() {
        return content;
    }

    /**
     * The first value of a header, whatever the case of its name; null without one.
     */
    public String getHeader(String name) {
        for (java.util.Map.Entry<String, java.util.List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }
}
