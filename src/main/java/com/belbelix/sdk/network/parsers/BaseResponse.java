/*
 * Parses an ad server answer body as JSON, maps its status string to a Status value, and builds
 * the handshake when one is present. Subclasses read further fields from the public json. All
 * parsing happens in the constructor, so a bad body fails before any object exists.
 */
package com.belbelix.sdk.network.parsers;

import com.belbelix.sdk.base.Handshake;
import com.belbelix.sdk.network.parser.ResponseParsingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad server answer: its status, the handshake it may carry, and its JSON for the calls that
 * read more of it.
 */
public class BaseResponse {

    public enum Status {
        OK, EMPTY, ERROR
    }

    public final JSONObject json;
    private final Status status;
    private final Handshake handshake;

    protected BaseResponse(String body) throws ResponseParsingException {
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            // Malformed JSON becomes a ResponseParsingException, and its message includes the raw
            // body.
            throw new ResponseParsingException("Couldn't parse response: [" + body + "]", e);
        }
        final String value = json.optString("status");
        // Only the exact strings OK and EMPTY are recognised. A missing status gives an empty
        // string, and that, lower-case ok and any other value all count as ERROR.
        status = "OK".equals(value) ? Status.OK : "EMPTY".equals(value) ? Status.EMPTY : Status.ERROR;
        final JSONObject handshakeJson = json.optJSONObject("handshake");
        // A missing handshake, or one that is not an object, leaves this null.
        handshake = handshakeJson != null ? new Handshake.Builder(handshakeJson).build() : null;
    }

    public static BaseResponse parse(String body) throws ResponseParsingException {
        return new BaseResponse(body);
    }

    public Status getStatus() {
        return status;
    }

    public Handshake getHandshake() {
        return handshake;
    }
}
