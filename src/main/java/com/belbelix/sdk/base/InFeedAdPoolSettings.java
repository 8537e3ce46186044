/*
 * Reads pool settings for list ads from JSON, keeping the ttl from the base parser and a capacity
 * that also records how many video ads may be held.
 */
package com.belbelix.sdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Pool settings of ads in a list: ttl and an in-feed capacity.
 */
public class InFeedAdPoolSettings extends AdPoolSettings {

    /**
     * This is the same object passed to super, kept typed so callers reach maxVideo without a
     * cast; it is null when the JSON has no capacity object.
     */
    @Nullable
    public final InFeedCapacity capacity;

    private InFeedAdPoolSettings(@Nullable InFeedCapacity capacity, @Nullable Long adUnitTtlMillis) {
        super(capacity, adUnitTtlMillis);
        this.capacity = capacity;
    }

    public static InFeedAdPoolSettings from(@NonNull JSONObject json) {
        final AdPoolSettings settings = new AdPoolSettings.Builder(json).build();
        final JSONObject capacity = json.optJSONObject(JsonKeys.CAPACITY);
        return new InFeedAdPoolSettings(capacity != null ? InFeedCapacity.from(capacity) : null,
                settings.adUnitTtlMillis);
    }
}
