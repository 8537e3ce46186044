package com.belbelix.sdk.mraid.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the commands that mraid.js sends as "mraid://command?key=value&...".
 */
public class MRAIDParser {

    /**
     * @return the query's values plus "command", or null for a URL that is not an MRAID command
     */
    public static Map<String, String> parseCommandUrl(String commandUrl) {
        final Uri uri = Uri.parse(commandUrl);
        if (!"mraid".equals(uri.getScheme()) || uri.getHost() == null) {
            MRAIDLog.w("Not an MRAID command: " + commandUrl);
            return null;
        }
        final Map<String, String> values = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            values.put(name, uri.getQueryParameter(name));
        }
        values.put("command", uri.getHost());
        return values;
    }
}
