package pw.ioob.utils.extensions

/**
 * The string itself, or null when it is null or empty.
 */
val String?.ifNotEmpty: String?
    get() = if (isNullOrEmpty()) null else this
