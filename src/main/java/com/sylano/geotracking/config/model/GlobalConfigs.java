/*
 * Wraps the single "STATSAPI" string from the config's "Configs" object. The constructor rejects
 * null, and the getter returns the stored value as is.
 */
package com.sylano.geotracking.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalConfigs {
    @SerializedName("STATSAPI")
    private final String statsApiUrl;

    public GlobalConfigs(String statsApiUrl) {
        Intrinsics.checkParameterIsNotNull(statsApiUrl, "statsApiUrl");
        this.statsApiUrl = statsApiUrl;
    }

    public final String getStatsApiUrl() {
        return this.statsApiUrl;
    }
}
