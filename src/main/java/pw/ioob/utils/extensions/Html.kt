/*
 * Converts styled text back to HTML, by default wrapping each single-newline line in its own
 * paragraph.
 */
package pw.ioob.utils.extensions

import android.annotation.SuppressLint
import android.text.Spanned
import androidx.core.text.HtmlCompat

fun Spanned.toHtml(@SuppressLint("InlinedApi") option: Int = HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE): String {
    return HtmlCompat.toHtml(this, option)
}
