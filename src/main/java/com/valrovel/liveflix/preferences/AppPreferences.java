/*
 * Gives the rest of the app the default SharedPreferences, reached through the application
 * instance rather than a caller's context.
 */
package com.valrovel.liveflix.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrovel.liveflix.Application;

public final class AppPreferences {

    private AppPreferences() {
    }

    /**
     * The preferences that the settings screen edits.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Application.Companion.getInstance());
    }
}
