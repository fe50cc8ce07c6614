package link

import android.net.Uri

/**
 * Decides which addresses the in-app web page must not open: only http, https and local file
 * pages are opened; anything else (javascript:, intent:, other app schemes) is blocked.
 */
object AdBlockUtil {

    private val allowedSchemes = setOf("http", "https", "file")

    @JvmStatic
    fun isBlocked(url: String?): Boolean {
        if (url.isNullOrBlank()) return true
        val scheme = Uri.parse(url.trim()).scheme?.lowercase() ?: return true
        return scheme !in allowedSchemes
    }
}
