package com.aldevio.avid.library.core.utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comparing and stamping state objects.
 */
public class JsonUtils {

    /**
     * True when both hold the same keys with equal values, in any order; nested objects compare
     * the same way.
     */
    public static boolean isEquivalent(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.length() != second.length()) {
            return false;
        }
        final Iterator<String> keys = first.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            final Object value = first.opt(key);
            final Object other = second.opt(key);
            if (value instanceof JSONObject && other instanceof JSONObject) {
                if (!isEquivalent((JSONObject) value, (JSONObject) other)) {
                    return false;
                }
            } else if (value == null || other == null || !value.toString().equals(other.toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A copy of the state with its "timestamp".
     */
    public static JSONObject withTimestamp(JSONObject state, double timestamp) {
        try {
            final JSONObject copy = state == null ? new JSONObject() : new JSONObject(state.toString());
            return copy.put("timestamp", timestamp);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
