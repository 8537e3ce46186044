/*
 * Keeps the SDK's own settings in one private SharedPreferences file: the user id, the id of a
 * scheduled data-tracking work item, a start-on-launch flag and a flattened copy of the
 * geotracking config. Each setter opens an editor, writes its keys and calls apply, and the
 * matching getter reads the same keys back with a fixed fallback, so a value read before any save
 * is that fallback rather than null. saveConfig and getConfig must agree on the five config keys,
 * since getConfig rebuilds the nested config objects from them. The country code is the one value
 * not kept here; it is fetched through Governor.
 */
package com.sylano.geotracking.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylano.geotracking.config.model.GeotrackingConfig;
import com.sylano.geotracking.config.model.GlobalConfigs;
import com.sylano.geotracking.config.model.StreamConfig;
import com.sylano.geotracking.util.StringHelper;
import com.sylano.governor.Governor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.UUID;

public final class PreferencesStore {

    private static final String USER_ID = "user_id";
    /**
     * getDataTrackingWorkId and removeDataTrackingWorkId spell this key as a literal, so renaming
     * it means changing all three places.
     */
    private static final String DATA_TRACKING_ID = "data_tracking_work_id";

    /**
     * Package-visible file name; every read and write in this class goes through getPreferences
     * with this name in private mode.
     */
    static final String PREFERENCES_NAME = "com.sylano.geotracking.SDKPREFERENCES";

    private static final String ON_STARTUP_TRACKING = "on_startup";

    public static final PreferencesStore INSTANCE = new PreferencesStore();

    private PreferencesStore() {
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Fallback that getUserId returns unchanged when no user id has been saved yet.
     */
    public static final String defaultUserId = StringHelper.empty(StringCompanionObject.INSTANCE);

    public final String getUserId(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String string = getPreferences(context).getString(USER_ID, defaultUserId);
        Intrinsics.checkExpressionValueIsNotNull(string, "getSharedPreferences(con\u2026USER_ID, DEFAULT_USER_ID)");
        return string;
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences change at once, so an
     * immediate getUserId already sees the new id.
     */
    public final void saveUserId(Context context, String userId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    /**
     * Flattens the nested integrations and configs objects into five flat keys that getConfig
     * reads back under the same names.
     */
    public final void saveConfig(Context context, GeotrackingConfig config) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(config, "config");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("stream", config.getIntegrations().getStream());
        editor.putString("pool_id", config.getIntegrations().getPoolId());
        editor.putString("provider", config.getIntegrations().getProvider());
        editor.putBoolean("events_active", config.getIntegrations().isEventsActive());
        editor.putString("stats_api_url", config.getConfigs().getStatsApiUrl());
        editor.apply();
    }

    public final void saveDataTrackingWorkId(Context context, UUID workId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(workId, "workId");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(DATA_TRACKING_ID, workId.toString());
        editor.apply();
    }

    /**
     * Read back by getEnableOnStartup, which reports false until this has been called.
     */
    public final void saveEnableOnStartup(Context context, boolean onStartup) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(ON_STARTUP_TRACKING, onStartup);
        editor.apply();
    }

    public final GeotrackingConfig getConfig(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = getPreferences(context);

        String stream = sharedPreferences.getString("stream", StringHelper.empty(StringCompanionObject.INSTANCE));
        Intrinsics.checkExpressionValueIsNotNull(stream, "sharedPreferences.getString(STREAM, String.EMPTY)");

        String poolId = sharedPreferences.getString("pool_id", StringHelper.empty(StringCompanionObject.INSTANCE));
        Intrinsics.checkExpressionValueIsNotNull(poolId, "sharedPreferences.getString(POOL_ID, String.EMPTY)");

        String provider = sharedPreferences.getString("provider", StringHelper.empty(StringCompanionObject.INSTANCE));
        Intrinsics.checkExpressionValueIsNotNull(provider, "sharedPreferences.getStr\u2026g(PROVIDER, String.EMPTY)");

        // Unlike the string fields, which fall back to empty, this defaults to true, so calling
        // getConfig before any saveConfig yields empty stream, pool, provider and URL with events
        // active.
        boolean eventsActive = sharedPreferences.getBoolean("events_active", true);

        StreamConfig streamConfig = new StreamConfig(stream, poolId, provider, eventsActive);

        String statsApiUrl = sharedPreferences.getString("stats_api_url", StringHelper.empty(StringCompanionObject.INSTANCE));
        Intrinsics.checkExpressionValueIsNotNull(statsApiUrl, "sharedPreferences.getStr\u2026TS_API_URL, String.EMPTY)");

        GlobalConfigs globalConfigs = new GlobalConfigs(statsApiUrl);

        return new GeotrackingConfig(streamConfig, globalConfigs);

    }

    public final boolean getEnableOnStartup(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return getPreferences(context).getBoolean(ON_STARTUP_TRACKING, false);
    }

    /**
     * Reads nothing from this store: Governor builds credentials from the country code kept in its
     * own "sylano_governor" file.
     */
    public final String getCountryCode(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return Governor.INSTANCE.getCredentials(context).getCountryCode();
    }

    /**
     * Returns null both when no id is stored and when the stored text does not parse; for example
     * "abc" makes UUID.fromString throw, the exception is caught and null comes back.
     */
    public final UUID getDataTrackingWorkId(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        UUID uuid = null;
        try {
            String string = getPreferences(context).getString("data_tracking_work_id", null);
            if (string != null) {
                uuid = UUID.fromString(string);
            }
        } catch (IllegalArgumentException ignored) {
            // stored value is not a valid UUID
        }
        return uuid;
    }

    /**
     * After this, getDataTrackingWorkId returns null until a new id is saved.
     */
    public final void removeDataTrackingWorkId(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        getPreferences(context).edit().remove("data_tracking_work_id").apply();
    }
}
