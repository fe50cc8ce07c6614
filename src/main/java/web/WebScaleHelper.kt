package web

import android.webkit.WebView
import org.json.JSONObject

/**
 * Between the article page's CSS pixels and the WebView's pixels, and the page wrapper.
 */
object WebScaleHelper {

    /**
     * View pixels per CSS pixel; the display density while no page scale is known.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScale(webView: WebView?): Float {
        if (webView == null) {
            return 1f
        }
        val scale = webView.scale
        return if (scale > 0f) scale else webView.resources.displayMetrics.density
    }

    /**
     * The article body inside a page sized to the device width, without user zoom.
     */
    @JvmStatic
    fun wrapContent(content: String?): String {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">" +
            "</head><body>" + (content ?: "") + "</body></html>"
    }

    /**
     * The argument of the page's webOnChange: which settings changed, as a JSON object.
     */
    @JvmStatic
    fun buildChangeArgs(isChangeSize: Boolean, isChangeFont: Boolean, isChangeNetwork: Boolean): String {
        return JSONObject()
            .put("isChangeSize", isChangeSize)
            .put("isChangeFont", isChangeFont)
            .put("isChangeNetwork", isChangeNetwork)
            .toString()
    }
}
