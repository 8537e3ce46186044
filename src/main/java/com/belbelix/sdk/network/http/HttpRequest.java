/*
 * Holds the method, URL, headers and optional body that HttpClient reads when it opens a
 * connection, all filled in through Builder.
 */
package com.belbelix.sdk.network.http;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request; GET unless a method is set.
 */
public class HttpRequest {

    final HttpMethod method;
    final String url;
    /**
     * This is the builder's map itself. HttpClient sets each entry as a request property, so it
     * must not be null.
     */
    final Map<String, String> headers;
    /**
     * Null means no body; HttpClient then writes nothing and sets no Content-Type.
     */
    final ByteArrayHttpBody body;

    HttpRequest(Builder builder) {
        method = builder.method;
        url = builder.url;
        headers = builder.headers;
        body = builder.body;
    }

    public static class Builder {
        private HttpMethod method = HttpMethod.GET;
        private String url;
        /**
         * Defaults to an empty map so that HttpClient can iterate headers when none are set;
         * setHeaders must not be given null.
         */
        private Map<String, String> headers = Collections.emptyMap();
        private ByteArrayHttpBody body;

        public Builder setHttpMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(ByteArrayHttpBody body) {
            this.body = body;
            return this;
        }

        /**
         * Nothing is validated here. A missing or malformed URL only shows up when HttpClient
         * builds the URL and opens the connection.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
