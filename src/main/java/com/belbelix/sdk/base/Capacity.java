/*
 * Optional minimum and maximum pool sizes read from a JSON object. Builder takes the "min" and
 * "max" integers, and build() turns any value below 1 into null.
 */
package com.belbelix.sdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class Capacity {

    @Nullable
    public final Integer min;
    @Nullable
    public final Integer max;

    protected Capacity(@Nullable Integer min, @Nullable Integer max) {
        this.min = min;
        this.max = max;
    }

    public static class Builder {
        @Nullable
        Integer min;
        @Nullable
        Integer max;

        public Builder(@NonNull JSONObject json) {
            // -1 doubles as the missing-key marker, so an explicit -1 is treated like an absent
            // min, and the same holds for max.
            if (json.optInt(JsonKeys.MIN, -1) != -1) {
                min = json.optInt(JsonKeys.MIN);
            }

            if (json.optInt(JsonKeys.MAX, -1) != -1) {
                max = json.optInt(JsonKeys.MAX);
            }
        }

        @NonNull
        public Capacity build() {
            // For example, min 0 becomes null while min 2 is kept; min and max are never compared
            // with each other.
            if (min != null && min < 1) {
                min = null;
            }
            if (max != null && max < 1) {
                max = null;
            }

            return new Capacity(min, max);
        }
    }

    interface JsonKeys {
        String MIN = "min";
        String MAX = "max";
    }
}
