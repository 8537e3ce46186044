/*
 * Formats a date as text with the given pattern, using the default locale unless one is passed.
 */
package pw.ioob.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toDateFormat(format: String, locale: Locale = Locale.getDefault()) =
    SimpleDateFormat(format, locale).format(this)
