/*
 * Reads and writes the governor's persisted state through SharedPreferences: an access token saved
 * field by field together with the time it was saved, plus the selected key, the country code and
 * the environment name. Each getter falls back to a fixed default, so a value read before anything
 * has been written is empty or zero rather than null.
 */
package com.sylano.governor;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylano.governor.environment.Environments;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

/**
 * Uses two separate files. The token lives in "com.sylano.governor.PREFERENCES"; the selected
 * key, country code and environment live in "sylano_governor".
 */
public final class GovernorDiskStore {

    public static final GovernorDiskStore INSTANCE = new GovernorDiskStore();

    private GovernorDiskStore() {
    }

    /**
     * Missing entries become empty strings and zeros, so before any save this returns a token with
     * empty text, expiration 0 and save time 0 rather than null.
     */
    public final AccessToken getAccessToken(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.sylano.governor.PREFERENCES", Context.MODE_PRIVATE);
        return new AccessToken(
                sharedPreferences.getString("access_token", ""),
                sharedPreferences.getString("token_type", ""),
                sharedPreferences.getLong("token_expiration", 0),
                sharedPreferences.getLong("save_token_timestamp", 0L)
        );
    }

    public final void saveAccessToken(Context context, AccessToken accessToken) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        SharedPreferences.Editor editor = context.getSharedPreferences("com.sylano.governor.PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", accessToken.getToken());
        editor.putString("token_type", accessToken.getTokenType());
        // A null expiration is stored as 0, the same value getAccessToken returns when nothing was
        // saved, so after reloading the two cases look identical.
        Long l = accessToken.getTokenExpiration();
        editor.putLong("token_expiration", l != null ? l.longValue() : 0);
        // The save time is taken at write time in whole seconds, truncating milliseconds; for
        // example 5,500 ms becomes 5.
        editor.putLong("save_token_timestamp", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        editor.apply();
    }

    public final void setSelectedSylanoKey(Context context, String keys) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(keys, "keys");

        SharedPreferences sharedPreferences = context.getSharedPreferences("sylano_governor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply updates the in-memory copy at once, so a getSylanoKeyHash call right after already
        // sees the new key even before it reaches disk.
        editor.putString("selected_sylano_key", keys).apply();
    }

    public final String getCountryCode(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Returns an empty string when no country code has been stored.
        return context.getSharedPreferences("sylano_governor", Context.MODE_PRIVATE)
                .getString("COUNTRY_CODE_KEY", "");
    }

    public final String getEnvironmentName(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // With no stored environment, the name falls back to the PRO environment's key name.
        String string = context.getSharedPreferences("sylano_governor", Context.MODE_PRIVATE)
                .getString("ENVIRONMENT_KEY", Environments.PRO.getKeyName());
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere\u2026Environments.PRO.keyName)");
        return string;
    }

    public final String getSylanoKeyHash(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        String string = context.getSharedPreferences("sylano_governor", Context.MODE_PRIVATE)
                .getString("selected_sylano_key", "");
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere\u2026(SELECTED_SYLANO_KEY,\"\")");
        return string;
    }
}
