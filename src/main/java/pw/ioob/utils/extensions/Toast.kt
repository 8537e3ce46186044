/*
 * Shows a toast from a string resource or from text, long by default, and returns it so the caller
 * can cancel it.
 */
package pw.ioob.utils.extensions

import android.content.Context
import android.widget.Toast

inline fun Context.toast(resId: Int, duration: Int = Toast.LENGTH_LONG): Toast {
    return Toast.makeText(this, resId, duration).apply { show() }
}

inline fun Context.toast(resId: Int, vararg args: Any): Toast {
    // Formats the resource with the arguments, then shows the text for the default long duration.
    return toast(getString(resId, *args))
}

inline fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_LONG): Toast {
    return Toast.makeText(this, text, duration).apply { show() }
}
