/*
 * Extends the base answer parsing with the mediation array, turning each step, in order, into a
 * show, server-fetch or client-fetch command. A single malformed step fails the whole answer. The
 * refresh interval and the video flag are read from the JSON on each call rather than parsed up
 * front. Builder is the only way to create one, since the constructor is private.
 */
package com.belbelix.sdk.network.parsers;

import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.network.parser.ResponseParsingException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The mediation answer: the waterfall, one command a step (SHOW_AD, GET_SERVER_AD,
 * GET_CLIENT_AD), the banner refresh interval and whether native video may play.
 */
public class MediationResponse extends BaseResponse {

    /**
     * Returned when the answer has no refreshInterval; the unit is seconds, as the name states.
     */
    private static final int DEFAULT_REFRESH_INTERVAL_SECONDS = 30;

    private final List<MediationCommand> commands;

    private MediationResponse(String body) throws ResponseParsingException {
        super(body);
        final List<MediationCommand> list = new ArrayList<>();
        final JSONArray steps = json.optJSONArray("mediation");
        // A missing mediation array leaves the command list empty instead of failing.
        for (int i = 0; steps != null && i < steps.length(); i++) {
            final JSONObject step = steps.optJSONObject(i);
            // A step that is not an object, such as a bare string, fails the whole parse instead
            // of being skipped. This keeps the waterfall order from being shortened without
            // notice.
            if (step == null) {
                throw new ResponseParsingException("Mediation step " + i + " is not an object");
            }
            // optString gives an empty string for a missing command name, which then reaches the
            // default branch and fails as unknown.
            list.add(command(step.optString("command"), step.optJSONObject("params")));
        }
        commands = Collections.unmodifiableList(list);
    }

    private static MediationCommand command(String name, JSONObject params) throws ResponseParsingException {
        // Checked before the name, so even a known command without params fails.
        if (params == null) {
            throw new ResponseParsingException("Mediation step " + name + " has no params");
        }
        // The network id and token are null when absent, and they are passed to every command
        // kind.
        final String network = params.optString("adNetworkId", null);
        final String token = params.optString("mediationToken", null);
        switch (name) {
            case "SHOW_AD":
                return new ShowAdCommand(network, token, params.optString("html", null), params.optString("vast", null),
                        Callbacks.from(params.optJSONObject("callbacks")), NativeAdData.from(params));
            case "GET_SERVER_AD":
                return new GetServerAdCommand(network, token, params.optString("requestData", null));
            case "GET_CLIENT_AD":
                final Map<String, String> settings = new HashMap<>();
                final JSONObject json = params.optJSONObject("adNetworkSettings");
                // A missing adNetworkSettings object gives an empty map. Each value is taken with
                // optString, so numbers and booleans are stored as their text.
                for (Iterator<String> keys = json != null ? json.keys() : Collections.<String>emptyIterator(); keys.hasNext(); ) {
                    final String key = keys.next();
                    settings.put(key, json.optString(key));
                }
                return new GetClientAdCommand(network, token, settings);
            default:
                // Any other name fails the parse, including a case variant such as show_ad, since
                // the switch compares exactly.
                throw new ResponseParsingException("Unknown mediation command: " + name);
        }
    }

    public List<MediationCommand> getMediationCommands() {
        return commands;
    }

    public int getRefreshInterval() {
        // Read from the JSON on each call. A value such as 45 is used as given, and a missing one
        // gives 30.
        return json.optInt("refreshInterval", DEFAULT_REFRESH_INTERVAL_SECONDS);
    }

    public boolean isNativeVideoAllowed() {
        return json.optBoolean("nativeVideoAllowed", false);
    }

    public static class Builder {
        private final String body;

        public Builder(String body) {
            this.body = body;
        }

        public MediationResponse build() throws ResponseParsingException {
            return new MediationResponse(body);
        }
    }
}
