/*
 * Gson-mapped root of the geotracking config: the JSON "Integrations" object becomes the stream
 * settings and "Configs" becomes the global settings. Both fields are final and read-only through
 * getters, and the constructor rejects null for either one.
 */
package com.sylano.geotracking.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GeotrackingConfig {
    @SerializedName("Configs")
    private final GlobalConfigs configs;
    @SerializedName("Integrations")
    private final StreamConfig integrations;

    public GeotrackingConfig(StreamConfig streamConfig, GlobalConfigs globalConfigs) {
        Intrinsics.checkParameterIsNotNull(streamConfig, "integrations");
        Intrinsics.checkParameterIsNotNull(globalConfigs, "configs");
        this.integrations = streamConfig;
        this.configs = globalConfigs;
    }

    public final StreamConfig getIntegrations() {
        return this.integrations;
    }

    public final GlobalConfigs getConfigs() {
        return this.configs;
    }
}
