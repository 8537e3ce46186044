/*
 * Decides whether a URI can be played through ExoPlayer's adaptive-stream path. check is the entry
 * point: it requires a scheme starting with "http", infers the type by matching the whole URI
 * string against the DASH, HLS and SmoothStreaming patterns, then confirms the result with
 * isSupported.
 */
package com.valrovel.liveflix.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.TuplesKt;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class IjkExoSupport {

    public static final IjkExoSupport INSTANCE = new IjkExoSupport();

    private static final Map<Regex, Integer> TYPE_MAP = MapsKt.mapOf(
        TuplesKt.to(new Regex(".*\\.mpd.*"), C.TYPE_DASH),
        TuplesKt.to(new Regex(".*\\.m3u8.*"), C.TYPE_HLS),
        TuplesKt.to(new Regex(".*\\.ism.*"), C.TYPE_SS)
    );

    private static final List<Integer> TYPES = Arrays.asList(C.TYPE_DASH, C.TYPE_HLS, C.TYPE_SS);

    private IjkExoSupport() {}

    public static final boolean isSupported(int contentType) {
        for (Integer type : TYPES) {
            if (type == contentType) {
                return true;
            }
        }
        return false;
    }

    public static final boolean check(Uri uri) {
        String scheme = uri.getScheme();
        // A null scheme fails first, and "https" also passes the prefix test.
        return scheme != null && scheme.startsWith("http") && isSupported(inferContentType(uri));
    }

    public static final int inferContentType(Uri uri) {
        String path = uri.toString();
        // The first pattern that matches the whole URL decides the type
        for (Map.Entry<Regex, Integer> entry : TYPE_MAP.entrySet()) {
            // mapOf keeps insertion order, so a URI containing both ".mpd" and ".m3u8" resolves to
            // DASH.
            if (entry.getKey().matches(path)) {
                return entry.getValue();
            }
        }
        return C.TYPE_OTHER;
    }

}
