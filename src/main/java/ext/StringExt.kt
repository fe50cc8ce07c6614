package ext

/** The number in this string, or 0 when it is null, empty or not a number. */
fun String?.formatLongDef(): Long = this?.trim()?.toLongOrNull() ?: 0L
