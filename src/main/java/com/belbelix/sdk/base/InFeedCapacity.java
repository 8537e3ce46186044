package com.belbelix.sdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Pool capacity of ads in a list, with the number of video ads it may hold.
 */
public class InFeedCapacity extends Capacity {

    @Nullable
    public final Integer maxVideo;

    InFeedCapacity(@NonNull Capacity capacity, @Nullable Integer maxVideo) {
        super(capacity.min, capacity.max);
        this.maxVideo = maxVideo;
    }

    static InFeedCapacity from(@NonNull JSONObject json) {
        final int maxVideo = json.optInt("maxVideo", -1);
        return new InFeedCapacity(new Capacity.Builder(json).build(), maxVideo < 0 ? null : maxVideo);
    }
}
