package com.valrovel.liveflix.preferences

import com.valrovel.liveflix.Application
import com.valrovel.liveflix.models.Language

/**
 * The values of the settings screen.
 */
object Settings {

    private const val KEY_LANGUAGES = "languages"
    private const val KEY_RECORDING_STORAGE = "recordingStorage"

    /**
     * The languages whose streams are listed; none selected means all.
     */
    @JvmStatic
    fun getLanguages(): List<Language> =
            AppPreferences.getPreferences().getStringSet(KEY_LANGUAGES, emptySet())!!
                    .mapNotNull { Language.create(it) }

    /**
     * Where recordings are written: the chosen storage, or the app's own folder there.
     */
    @JvmStatic
    var recordingStorage: String?
        get() = AppPreferences.getPreferences().getString(KEY_RECORDING_STORAGE, null)
                ?: Application.peekInstance()!!.getExternalFilesDir(null)?.path
        set(value) = AppPreferences.getPreferences().edit().putString(KEY_RECORDING_STORAGE, value).apply()
}
