package com.sylano.geotracking.config.model;

import com.google.gson.annotations.SerializedName;

import f.f.b.j;

public final class GlobalConfigs {
    /**
     * Base URL of the stats service, later passed to StatsReporter.sendEvent.
     */
    @SerializedName("STATSAPI")
    private final String statsApiUrl;

    public GlobalConfigs(String statsApiUrl) {
        j.b(statsApiUrl, "statsApiUrl");
        this.statsApiUrl = statsApiUrl;
    }

    public final String getStatsApiUrl() {
        return this.statsApiUrl;
    }
}
