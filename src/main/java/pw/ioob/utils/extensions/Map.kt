/*
 * Puts a value only when it is non-null, and also non-empty when notEmpty is set; an existing key
 * is overwritten.
 */
package pw.ioob.utils.extensions

fun MutableMap<String, String>.putIfAbsent(key: String, value: String?, notEmpty: Boolean = false) {
    value?.let {
        val set = !notEmpty || it.isNotEmpty()

        when (set) {
            true -> put(key, it)
            false -> {}
        }
    }
}
