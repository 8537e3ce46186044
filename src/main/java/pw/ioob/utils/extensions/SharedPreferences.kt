/*
 * Runs the edit lambda on one editor, then saves with apply by default or with commit when asked.
 */
package pw.ioob.utils.extensions

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()

    when (commit) {
        // commit writes synchronously; its result is ignored.
        true -> editor.commit()
        else -> editor.apply()
    }
}
