/*
 * Provides string helpers that turn text into a vertical HTML fragment and parse longs with a zero
 * fallback.
 */
package app.util2

object StringUtils {
    @JvmStatic
    fun toHtmlText(text: String?): StringBuilder {
        val joiner = StringBuilder()
        // A null text yields an empty builder.
        text?.let { notNullText ->
            val last = notNullText.length
            for (i in notNullText.indices) {
                val c = notNullText[i]
                // isSpaceChar matches Unicode space separators but not tabs or newlines, so those
                // are appended unchanged.
                if (Character.isSpaceChar(c)) {
                    joiner.append("&nbsp;")
                } else {
                    joiner.append(c)
                }
                // A <br/> follows every character except the last, so "a b" becomes
                // "a<br/>&nbsp;<br/>b".
                if (i < last - 1) {
                    joiner.append("<br/>")
                }
            }
        }
        return joiner
    }

    @JvmStatic
    fun parseLongSafe(str: String): Long {
        return try {
            val i = str.toLong()
            return i
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
}
