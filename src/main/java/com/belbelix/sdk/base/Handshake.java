/*
 * A server-issued key with a lifetime in minutes, counted from the moment the object is built.
 * Builder requires both the "key" and "ttl" fields and wraps JSON errors in
 * ResponseParsingException. newBuilder copies the key and ttl, so building again restarts the
 * lifetime. resetHandshakeKey clears the key, after which isExpired is true and isValid is false.
 */
package com.belbelix.sdk.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belbelix.sdk.network.parser.ResponseParsingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class Handshake {

    /**
     * Not final because resetHandshakeKey clears it in place.
     */
    private String key;
    private final int ttlMinutes;
    private final long ttlExpiredMillis;

    private Handshake(final String key, final int ttlMinutes) {
        this.key = key;
        this.ttlMinutes = ttlMinutes;
        // ttl 10 gives a deadline 600000 ms after construction; the 60L keeps the multiplication
        // in long.
        this.ttlExpiredMillis = System.currentTimeMillis() + ttlMinutes * 60L * 1000L;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public int getTtlMinutes() {
        return ttlMinutes;
    }

    boolean isExpired() {
        // isExpired and isValid are not exact opposites: at the very millisecond of the deadline,
        // with a key present, both return false.
        return TextUtils.isEmpty(key) || ttlExpiredMillis < System.currentTimeMillis();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(key) && ttlExpiredMillis > System.currentTimeMillis();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    void resetHandshakeKey() {
        this.key = null;
    }

    public static class Builder {
        @Nullable
        private final String key;
        private Integer ttlMinutes;

        private Builder(final Handshake handshake) {
            this.key = handshake.key;
            this.ttlMinutes = handshake.ttlMinutes;
        }

        public Builder(final JSONObject json) throws ResponseParsingException {
            try {
                this.key = json.getString(JsonKeys.KEY);
                this.ttlMinutes = json.getInt(JsonKeys.TTL);
            } catch (final JSONException e) {
                throw new ResponseParsingException("Couldn't parse response: [" + json + "]", e);
            }
        }

        public Handshake build() {
            if (ttlMinutes == null) {
                ttlMinutes = 0;
            }

            return new Handshake(key, ttlMinutes);
        }
    }

    private interface JsonKeys {
        String KEY = "key";
        String TTL = "ttl";
    }
}
