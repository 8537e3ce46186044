/*
 * Reads the impression and click tracker URL lists out of a callbacks JSON object and returns them
 * as read-only lists.
 */
package com.belbelix.sdk.network.parsers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tracker URLs of an ad: called when it is seen and when it is clicked.
 */
public class Callbacks {

    public final List<String> impressionUrls;
    public final List<String> clickUrls;

    Callbacks(List<String> impressionUrls, List<String> clickUrls) {
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
    }

    static Callbacks from(JSONObject json) {
        // A null object gives two empty lists, so both fields are never null.
        return json == null ? new Callbacks(Collections.<String>emptyList(), Collections.<String>emptyList())
                : new Callbacks(urls(json.optJSONArray("impression")), urls(json.optJSONArray("click")));
    }

    private static List<String> urls(JSONArray array) {
        final List<String> urls = new ArrayList<>();
        // A missing array yields an empty list. Each entry goes through optString, so a number is
        // kept as its text form rather than skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        return Collections.unmodifiableList(urls);
    }
}
