package cn.daltefen.shrd.ui.main.fragment.stmine

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cn.daltefen.shrd.widget.WaterMarkHelper

/**
 * A representative's page ("link": a notice's, a motion's or suggestion's, a speech's, a workbench
 * entry's) in a WebView (route /strd/mine/WatermarkWebActivity), under the watermark of the
 * signed-in user's name. "key_object_type" names the notice type it came from, if any.
 */
class WatermarkWebActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links open in this page, not in a browser.
        webView.webViewClient = WebViewClient()
        val waterMark = FrameLayout(this)
        WaterMarkHelper.attach(waterMark)
        setContentView(FrameLayout(this).apply {
            addView(webView)
            addView(waterMark)
        })
        webView.loadUrl(intent.getStringExtra("link") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
