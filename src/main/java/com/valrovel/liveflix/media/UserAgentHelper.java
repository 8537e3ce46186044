package com.valrovel.liveflix.media;

import java.util.Map;

/**
 * The User-Agent a media's headers ask for, whatever the case of the header's name.
 */
public final class UserAgentHelper {

    private UserAgentHelper() {
    }

    public static String getUserAgent(Map<String, String> headers) {
        if (headers == null) return null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("User-Agent".equalsIgnoreCase(entry.getKey())) return entry.getValue();
        }
        return null;
    }
}
