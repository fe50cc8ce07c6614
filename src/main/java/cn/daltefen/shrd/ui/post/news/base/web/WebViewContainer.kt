/*
 * Hosts a pooled WebView that renders one news article's HTML and exchanges layout data with the
 * page's script. loadData configures the WebView and loads the wrapped content. The page then
 * calls back through the "shrd" and "media" bridges with its content height, horizontal-scroll
 * regions and media taps, which are scaled to view pixels and become a resize, swipe-blocking
 * ranges or sticky EventBus events. Font preference changes and network callbacks reach the page
 * through webOnChange, which also clears the recorded ranges. The owner must call onDestroyView,
 * because only that method unregisters the network listener and returns the WebView to the pool.
 */
package cn.daltefen.shrd.ui.post.news.base.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.greenrobot.eventbus.EventBus as EventCenter
import click.ClickUtils
import cn.daltefen.shrd.App
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.lib.link.LinkHelper
import cn.daltefen.shrd.ui.post.news.base.data.NewsClickedBean
import com.google.gson.Gson
import app.toast.ActivityStack
import event.PageHeightEvent
import util.ContextValidator
import util.SafeParser
import app.log.AppLogger
import network.NetChangeListener
import player.PlayerUtils
import web.WebScaleHelper

class WebViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NetChangeListener {

    private var logTag = "WebViewContainer"

    /**
     * Last height applied in view pixels; setWebViewHeight compares against it to skip a relayout
     * when the page reports the same height again.
     */
    private var mWebContHeight = 0
    /**
     * Set in onPageFinished and never reset here; media taps from the "media" bridge are ignored
     * until it is true.
     */
    private var mPageFinished = false
    private var mSharedPreferences: SharedPreferences? = null
    private var mOnSharedPreferenceChangeListener: OnSharedPreferenceChangeListener? = null
    private var mWebView: WebView? = null

    /**
     * Set once at construction; contentHeight logs the time elapsed since then.
     */
    private var startTime: Long = 0

    /**
     * Reset on every loadData; onPageFinished prints the load time measured from it.
     */
    private var timeTag: Long = 0

    /**
     * Y of the latest down or move event, reset to 0 on up or cancel; isDisableSwipeRange tests it
     * against the recorded ranges.
     */
    private var mLastY = 0f
    /**
     * Vertical bands reported by the page, stored as Rects that use only top and bottom (left and
     * right are 0), in scaled pixels.
     */
    private var mDisableRanges: ArrayList<Rect>? = null

    init {
        init(context)
    }

    /**
     * Takes the WebView from the pool before anything else, because the listeners and loadData all
     * dereference mWebView.
     */
    private fun init(context: Context) {
        startTime = System.currentTimeMillis()
        mWebView = WebViewPool.getInstance().obtainWebView(context)
        addView(mWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mDisableRanges = ArrayList()
        // Only the two font keys trigger a page update, one for size and one for font; any other
        // key in the file is ignored. The listener is live only while the view is attached.
        mOnSharedPreferenceChangeListener =
            OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences?, key: String? ->
                if (TextUtils.equals(
                        "font_size_key", key
                    )
                ) {
                    onChangeWeb(true, false, false, false)
                } else if (TextUtils.equals(
                        "font_key", key
                    )
                ) {
                    onChangeWeb(false, true, false, false)
                }
            }
        mSharedPreferences = context.getSharedPreferences("paper.prop", Context.MODE_PRIVATE)
        // Registered for the whole life of the view; only onDestroyView removes it.
        App.addNetChangeListener(this)
    }

    override fun dispatchConfigurationChanged(newConfig: Configuration) {
        super.dispatchConfigurationChanged(newConfig)
        // Re-runs the page's webOnload 300 ms after a configuration change, such as a rotation, so
        // the page can measure and report again.
        postDelayed({ runJavascriptWebOnload(mWebView!!) }, 300)
    }

    /**
     * A null body does nothing. Each call re-applies the settings and clients and loads the
     * content with a null base URL; missing textInfo or content loads an empty string.
     */
    public fun loadData(newsDetailBody: NewsDetailBody?) {
        AppLogger.debugTagFlag(
            logTag,
            "loadData ,newsDetailBody:" + newsDetailBody
        )
        newsDetailBody?.let {
            timeTag = System.currentTimeMillis()
            initWebView(mWebView!!)
            var content = it.textInfo?.content ?: ""
            mWebView!!.loadDataWithBaseURL(null, WebScaleHelper.wrapContent(content), "text/html", "utf-8", null);
            AppLogger.debugTagFlag(
                logTag,
                "loadDataWithBaseURL"
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister in onDetachedFromWindow, so font changes are only forwarded
        // while the view is on screen.
        mSharedPreferences!!.registerOnSharedPreferenceChangeListener(
            mOnSharedPreferenceChangeListener
        )
    }

    /**
     * Neither detaching nor any other path here releases the network listener or the pooled
     * WebView, so the owner must call this once when the view is discarded.
     */
    public fun onDestroyView() {
        App.removeNetChangeListener(this)
        WebViewPool.getInstance().recycleWebView(mWebView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mSharedPreferences!!.unregisterOnSharedPreferenceChangeListener(
            mOnSharedPreferenceChangeListener
        )
    }

    /**
     * Records Y here and in onInterceptTouchEvent. Events that a child consumes never reach
     * onTouchEvent, but they do pass through the intercept, so mLastY stays current either way.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> mLastY = ev.y
            MotionEvent.ACTION_MOVE -> mLastY = ev.y
            MotionEvent.ACTION_UP -> mLastY = 0f
            MotionEvent.ACTION_CANCEL -> mLastY = 0f
        }
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> mLastY = ev.y
            MotionEvent.ACTION_MOVE -> mLastY = ev.y
            MotionEvent.ACTION_UP -> mLastY = 0f
            MotionEvent.ACTION_CANCEL -> mLastY = 0f
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Reporting that horizontal scrolling is possible while the finger sits inside a
        // page-reported band keeps a parent that checks this from taking the horizontal swipe.
        return if (isDisableSwipeRange()) true else super.canScrollHorizontally(direction)
    }

    /**
     * Runs on every loadData and replaces both clients each time; JavaScript must be enabled for
     * the bridges and the webOnload and webOnChange calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) {
        webView.settings.setDefaultTextEncodingName("utf-8")
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.useWideViewPort = true //将图片调整到适合webview的大小
        webView.settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webView.settings.setAppCacheEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.loadsImagesAutomatically = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Fullscreen video is handled only on API 24 and above; below that both callbacks do
        // nothing.
        webView.webChromeClient = object : WebChromeClient() {
            private var customViewCallback: CustomViewCallback? = null
            private var customView: View? = null
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = ContextValidator.getActivity(context)
                    if (activity != null) {
                        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            activity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            PlayerUtils.enterFullScreen(activity)
                        }
                    }

                    // Tells the previous custom view's callback that it is hidden before this one
                    // replaces it.
                    if (customViewCallback != null) {
                        customViewCallback!!.onCustomViewHidden()
                        customViewCallback = null
                    }

                    customView = view
                    customViewCallback = callback


                    PlayerUtils.getFullscreenContainer(context).addView(customView)
                }
            }

            override fun onHideCustomView() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = ContextValidator.getActivity(context)
                    if (activity != null) {
                        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            activity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            PlayerUtils.exitFullScreen(activity)
                        }
                    }

                    if (customViewCallback != null) {
                        customViewCallback!!.onCustomViewHidden()
                        customViewCallback = null
                    }

                    // The orientation is only switched and fullscreen only left when the activity
                    // is not already portrait.
                    if (customView != null) {
                        PlayerUtils.getFullscreenContainer(context).removeView(customView)
                    }
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Returns true for every URL, so taps on links never navigate this WebView away from
            // the article.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppLogger.debugTagFlag(
                    logTag,
                    "onPageStarted , url:" + url
                )
            }

            // Marks the page finished, then runs webOnload after 3 ms and webOnChange with the
            // font flag after 6 ms; the shorter delay makes the onload call run first.
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                AppLogger.debugTagFlag(logTag, "onPageFinished")
                mPageFinished = true
                val host = ContextValidator.getActivity(context)
                println("event post eventHasCode " + (host?.hashCode() ?: -1))
                postDelayed({ runJavascriptWebOnload(webView) }, 3)
                postDelayed(
                    { runJavascriptWebOnChange(webView, false, true, false, false) }, 6
                )
                println("web " + (System.currentTimeMillis() - timeTag))
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // error.description needs API 23, so errors are only logged from Marshmallow on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppLogger.errorTag(
                        logTag,
                        "onReceivedError " + error.description
                    )
                }
            }
        }

        addJavascriptInterface(webView)
    }

    /**
     * Registers two bridge objects under the names "shrd" and "media". Their methods are called
     * from the WebView's JavaScript thread, so each method posts its view work to the UI thread.
     */
    private fun addJavascriptInterface(webView: WebView) {
        webView.addJavascriptInterface(object : Any() {
            // x and y become the top and bottom of a swipe-blocking band, scaled from page units
            // to pixels. For example, "100" and "250" at scale 2.0 give the band 200..500.
            @JavascriptInterface
            fun initHorizontalComponent(x: String?, y: String?) {
                post {
                    setWebViewHorizontalComponent(
                        (SafeParser.toInt(x) * WebScaleHelper.getScale(mWebView)).toInt(),
                        (SafeParser.toInt(y) * WebScaleHelper.getScale(mWebView)).toInt()
                    )
                }
            }

            // The page height is scaled to pixels; for example, "1200" at scale 1.5 sets 1800.
            // After the resize, a PageHeightEvent carrying the top activity's hashCode, or -1 if
            // there is none, is posted 30 ms later.
            @JavascriptInterface
            fun contentHeight(height: String?) {
                AppLogger.debugTagFlag(
                    logTag,
                    "contentHeight , time:" + (System.currentTimeMillis() - startTime)
                )
                post {
                    setWebViewHeight(
                        (SafeParser.toInt(height) * WebScaleHelper.getScale(mWebView)).toInt()
                    )
                    val host = ActivityStack.topActivity()
                    val eventHasCode = host?.hashCode() ?: -1
                    postDelayed(
                        { EventCenter.getDefault().post(PageHeightEvent(eventHasCode)) }, 30
                    )
                }
            }

            // Calls that ClickUtils.isFastClick flags for the same string are dropped; otherwise
            // the JSON is parsed as link data on the UI thread after 300 ms.
            @JavascriptInterface
            fun newsClicked(s: String?) {
                if (ClickUtils.isFastClick(s)){
                    return
                }
                println(s)
                postDelayed({
                    val linkData = Gson().fromJson(s, LinkHelper.LinkData::class.java)
                    if (TextUtils.equals(linkData.contId, "0")) {
                        TextUtils.equals(linkData.forwardType, "0")
                    }
                }, 300)
            }
        }, "shrd")
        webView.addJavascriptInterface(object : Any() {
            // Taps are ignored until the page has finished loading. The position and size are
            // scaled to pixels, and the event is posted sticky, so a subscriber that registers
            // later still receives the latest tap. Gson returns null for a null string, and that
            // tap is dropped.
            @JavascriptInterface
            fun newsClicked(s: String?) {
                post {
                    if (mPageFinished) {
                        println(s)
                        val body = Gson().fromJson(s, NewsClickedBean::class.java)
                        body?.apply {
                            pos_x = (body.pos_x * WebScaleHelper.getScale(mWebView)).toInt()
                            pos_y = (body.pos_y * WebScaleHelper.getScale(mWebView)).toInt()
                            pos_h = (body.pos_h * WebScaleHelper.getScale(mWebView)).toInt()
                            pos_w = (body.pos_w * WebScaleHelper.getScale(mWebView)).toInt()
                            EventCenter.getDefault().postSticky(body)
                        }
                    }
                }
            }
        }, "media")
    }

    /**
     * Bands are deduplicated by top and bottom only; the same band reported twice is stored once.
     */
    private fun setWebViewHorizontalComponent(x: Int, y: Int) {
        val rect = Rect(0, x, 0, y)
        var isExist = false
        for (tempRect in mDisableRanges!!) {
            //辅助线  内容完全一样就表示存在
            if (tempRect.top == rect.top && tempRect.bottom == rect.bottom) {
                isExist = true
            }
        }
        if (!isExist) {
            mDisableRanges!!.add(rect)
        }
    }

    /**
     * A reported height of 0 is treated as a reset: the page is reloaded and the stored height is
     * kept. A nonzero height equal to the stored one changes nothing. A new height is applied to
     * both the WebView and this container, so the container's layoutParams must already be set by
     * its parent.
     */
    private fun setWebViewHeight(webContHeight: Int) {
        AppLogger.debugTagFlag(
            logTag,
            "setWebViewHeight ,webContHeight: " + webContHeight
        )
        val isReset = webContHeight == 0
        if (mWebContHeight != webContHeight && !isReset) {
            mWebContHeight = webContHeight
            var webViewLp: ViewGroup.LayoutParams =
                mWebView!!.layoutParams
            webViewLp.height = webContHeight
            mWebView!!.layoutParams = webViewLp
            val lp = layoutParams
            lp.height = webContHeight
            layoutParams = lp
        }
        if (isReset) {
            mWebView!!.post { mWebView!!.reload() }
        }
    }

    private fun runJavascriptWebOnload(webView: WebView) {
        // Calls the page's global webOnload function; this is the trigger for the page to report
        // its height and regions.
        webView.loadUrl("javascript:webOnload()")
    }

    /**
     * Posts so the script runs from the UI thread's queue whatever thread the preference or
     * network callback arrives on. Nothing is done if no WebView was obtained.
     */
    private fun onChangeWeb(
        isChangeSize: Boolean,
        isChangeFont: Boolean,
        isChangeTheme: Boolean,
        isChangeNetwork: Boolean
    ) {
        if (mWebView != null) {
            post {
                runJavascriptWebOnChange(
                    mWebView!!,
                    isChangeSize,
                    isChangeFont,
                    isChangeTheme,
                    isChangeNetwork
                )
            }
        }
    }

    private fun runJavascriptWebOnChange(
        webView: WebView,
        isChangeSize: Boolean,
        isChangeFont: Boolean,
        isChangeTheme: Boolean,
        isChangeNetwork: Boolean
    ) {
        // Only the size, font and network flags are passed to buildChangeArgs. Afterwards the
        // recorded ranges are cleared, so swipe blocking stays off until the page reports bands
        // again through initHorizontalComponent.
        webView.loadUrl(
            "javascript:webOnChange(" + WebScaleHelper.buildChangeArgs(
                isChangeSize,
                isChangeFont,
                isChangeNetwork
            ) + ")"
        )
        //横滑区域重新赋值
        mDisableRanges!!.clear()
    }


    /**
     * All three network callbacks send the same network-change flag to the page, whichever way the
     * connection changed.
     */
    override fun onWifiConnect() {
        onChangeWeb(false, false, false, true)
    }

    override fun onMobileConnect() {
        onChangeWeb(false, false, false, true)
    }

    override fun onNetAllDisconnect() {
        onChangeWeb(false, false, false, true)
    }

    /**
     * The bounds are inclusive. For example, with a band 200..500, a last Y of 350 returns true;
     * after ACTION_UP, Y is 0 and returns true only if a band includes 0.
     */
    private fun isDisableSwipeRange(): Boolean {
        val lastY = mLastY.toInt()
        for (range in mDisableRanges!!) {
            if (lastY in range.top..range.bottom) {
                return true
            }
        }
        return false
    }

    companion object {
        const val HTTP = "http:"
        const val HTTPS = "https:"
        private val TAG = WebViewContainer::class.java.simpleName
    }
}
