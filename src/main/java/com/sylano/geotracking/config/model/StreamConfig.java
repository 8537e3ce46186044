package com.sylano.geotracking.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * The "Integrations" object of the config: the Firehose stream that takes the records, the
 * Cognito pool, the provider named in events, whether events are sent, and the integration ids
 * that turn tracking on. Ids are not stored, so a stored config has none.
 */
public final class StreamConfig {
    @SerializedName("Stream")
    private final String stream;
    @SerializedName("PoolId")
    private final String poolId;
    @SerializedName("Provider")
    private final String provider;
    @SerializedName("EventsActive")
    private final boolean eventsActive;
    @SerializedName("Ids")
    private final String ids;

    public StreamConfig(String stream, String poolId, String provider, boolean eventsActive) {
        Intrinsics.checkParameterIsNotNull(stream, "stream");
        Intrinsics.checkParameterIsNotNull(poolId, "poolId");
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        this.stream = stream;
        this.poolId = poolId;
        this.provider = provider;
        this.eventsActive = eventsActive;
        this.ids = "";
    }

    public final String getStream() {
        return this.stream;
    }

    public final String getStreamName() {
        return this.stream;
    }

    public final String getPoolId() {
        return this.poolId;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final boolean isEventsActive() {
        return this.eventsActive;
    }

    public final boolean isEnabled() {
        return this.eventsActive;
    }

    public final CharSequence getIds() {
        return this.ids != null ? this.ids : "";
    }
}
