/*
 * Copies playback settings into an ijkplayer option sink. The media overload sends the URI and its
 * headers to the HTTP path, then applies the media's parameters as plain key/value options. Every
 * write goes through the four-argument set, which drops empty keys and missing or empty values.
 */
package com.valrovel.liveflix.ijkplayer.options;

import android.net.Uri;

import java.util.Map;

import pw.ioob.scrappy.models.PyHeaders;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.StringMap;

import tv.danmaku.ijk.media.player.IOption;

public final class IjkOptions {

    public static final void set(IOption option, Uri uri, Map<String, String> headers) {
        String scheme = uri.getScheme();
        // Only http and https schemes get HTTP options; any other scheme leaves the sink
        // untouched.
        if (scheme != null && scheme.startsWith("http")) {
            setHttpOptions(option, headers);
        }
    }

    // Skips empty keys and missing or empty values
    public static final void set(IOption option, String key, String value, int category) {
        if (!key.isEmpty() && value != null && !value.isEmpty()) {
            option.setOption(category, key, value);
        }
    }

    // Uses category 1 by default
    public static void set(IOption option, String key, String value) {
        set(option, key, value, 1);
    }

    /**
     * Each entry is written with category 1.
     */
    public static final void set(IOption option, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            set(option, entry.getKey(), entry.getValue());
        }
    }

    public static final void set(IOption option, PyMedia media) {
        Uri uri = media.getUri();
        // Headers are applied only when the media has a URI, but the parameters are applied either
        // way.
        if (uri != null) {
            set(option, uri, media.headers);
        }
        StringMap parameters = media.getParameters();
        set(option, parameters);
    }

    private static String getLine(Map<String, String> map) {
        PyHeaders headers = new PyHeaders();
        headers.putAll(map);
        // User-Agent is kept out of the header line because setHttpOptions sends it separately as
        // user_agent.
        headers.remove("User-Agent");
        return headers.toString();
    }

    /**
     * Turns off ICY metadata and enables reconnecting, including at end of file. A missing
     * User-Agent header yields null, so user_agent stays unset.
     */
    private static void setHttpOptions(IOption option, Map<String, String> headers) {
        set(option, "icy", "0");
        set(option, "reconnect", "1");
        set(option, "reconnect_at_eof", "1");
        set(option, "headers", getLine(headers));
        set(option, "user_agent", headers.get("User-Agent"));
    }

}
