/*
 * Optional ad pool settings parsed from JSON: a capacity range and a per-ad-unit time to live.
 * Builder reads the "capacity" object and a "ttl" value in seconds. build() turns a negative TTL
 * into null, so null means the setting is absent.
 */
package com.belbelix.sdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdPoolSettings {

    @Nullable
    final Capacity capacity;
    @Nullable
    public final Long adUnitTtlMillis;

    protected AdPoolSettings(@Nullable Capacity capacity,
                             @Nullable Long adUnitTtlMillis) {
        this.capacity = capacity;
        this.adUnitTtlMillis = adUnitTtlMillis;
    }

    interface JsonKeys {
        String CAPACITY = "capacity";
        String TTL = "ttl";
    }

    public static class Builder {
        @Nullable
        protected Capacity.Builder capacity;
        @Nullable
        protected Long adUnitTtlMillis;

        public Builder() {
        }

        public Builder(@NonNull JSONObject json) {
            if (json.optJSONObject(JsonKeys.CAPACITY) != null) {
                capacity = new Capacity.Builder(json.optJSONObject(JsonKeys.CAPACITY));
            }

            // A missing ttl, or an explicit -1, leaves the TTL unset; seconds are scaled as long,
            // so ttl 30 gives 30000 ms.
            if (json.optInt(JsonKeys.TTL, -1) != -1) {
                adUnitTtlMillis = json.optInt(JsonKeys.TTL) * 1000L;
            }
        }

        @NonNull
        public AdPoolSettings build() {
            // A negative TTL such as -5 (-5000 ms) becomes null, while zero is kept.
            if (adUnitTtlMillis != null && adUnitTtlMillis < 0) {
                adUnitTtlMillis = null;
            }
            return new AdPoolSettings(capacity != null ? capacity.build() : null, adUnitTtlMillis);
        }
    }


}
