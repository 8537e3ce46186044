/* Stand-in for Glide 4 (not served here): a URL to load with its request headers. */
package com.bumptech.glide.load.model;

import java.util.Map;

public class GlideUrl {

    private final String url;
    private final Headers headers;

    public GlideUrl(String url, Headers headers) {
        if (url == null || url.isEmpty()) throw new IllegalArgumentException("Must not be null or empty");
        this.url = url;
        this.headers = headers;
    }

    public String toStringUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    @Override
    public String toString() {
        return url;
    }
}
