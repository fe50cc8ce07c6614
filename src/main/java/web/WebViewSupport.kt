package web

import storage.AppPrefs

/**
 * Whether web pages may open in the full web page, whose host starts analytics and push. Until
 * the user has agreed to the privacy policy only the plain system WebView page may open, with
 * those off.
 */
object WebViewSupport {

    @JvmStatic
    fun isAvailable(): Boolean = AppPrefs.isAgreePrivacyPolicyGuide()
}
