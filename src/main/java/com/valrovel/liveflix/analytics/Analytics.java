/*
 * Static helpers that report app events to Flurry with string parameters: "Action" carries the
 * action name, and "Stream" carries the stream's name and URL.
 */
package com.valrovel.liveflix.analytics;

import com.flurry.android.FlurryAgent;
import com.valrovel.liveflix.models.Streem;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage events, reported through Flurry.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logAction(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        FlurryAgent.logEvent("Action", params);
    }

    /**
     * stream must not be null.
     */
    public static void logStream(Streem stream) {
        Map<String, String> params = new HashMap<>();
        params.put("name", stream.name);
        params.put("url", stream.url);
        FlurryAgent.logEvent("Stream", params);
    }
}
