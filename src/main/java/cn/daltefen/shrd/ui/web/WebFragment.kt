/*
 * Shows a web page or web ad in a WebView inside a fragment, with a toolbar for favorite, praise,
 * share and comments. onCreate reads the ad info, content id and forward type from the arguments,
 * and bindView wires the toolbar. setupLayout then builds the WebView, configures it and loads
 * initialUrl; it runs from initSwipeBack or onLazyInit, depending on shouldDeferInit. The
 * WebViewClient switches the state layout and the error panel using the hasErrorCode/errorInfo
 * flags that showErrorInfo sets, while showContDetail fills the toolbar. Pages reach native code
 * through the "shrd" (JsBridge) and "appJs" interfaces, and file inputs go through FileChooser
 * with request code 4, whose result comes back in onActivityResult.
 */
package cn.daltefen.shrd.ui.web

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.font.NavHelper
import app.detail.CommentPresenter
import app.detail.ContDetailView
import event.FavoriteRequest
import player.PlayerUtils
import permission.RxPermissionRequester
import app.jsinterface.AppJsInterface
import app.run.FragmentRunner
import app.rx.CacheDirs
import app.rx.ShareGate
import sharing.ShareCallback
import cn.daltefen.shrd.sharesdk.model.common.VideoTextLiveContentShare
import contentshare.ContentShareHelper
import app.toast.ActivityStack
import app.toast.ToastUtils
import click.ClickUtils
import app.util2.AppUtils
import app.util2.CheckUtils
import app.util2.MapAppChecker
import app.webbridge.WebViewBridge

import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.AdInfo
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.bean.ContDetailPage
import cn.daltefen.shrd.bean.ContentObject
import cn.daltefen.shrd.bean.reprot.ReportObject
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.LocationBody
import cn.daltefen.shrd.body.ShareBody
import cn.daltefen.shrd.lib.link.PaperLinkActivity
import cn.daltefen.shrd.share.helper.ShareLauncher
import cn.daltefen.shrd.ui.base.pay.dialog.MapSelectFragment
import cn.daltefen.shrd.ui.base.praise.WebContentPraiseView
import cn.daltefen.shrd.ui.main.common.CommonPresenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jsheng.stateswitchlayout.StateSwitchLayout

import io.reactivex.functions.Consumer

import java.io.File

import json.JsonUtils

import user.session.UserSession

open class WebFragment : BaseFragment(), ContDetailView {

  @JvmField
  var mainContainer: ViewGroup? = null
  private var statusBarView: View? = null
  private var topBackButton: ImageView? = null
  @JvmField
  var titleView: TextView? = null
  private var favoriteButton: ImageView? = null
  private var praiseView: WebContentPraiseView? = null
  private var shareContainer: ViewGroup? = null
  private var commentIcon: ImageView? = null
  private var commentCount: TextView? = null
  private var shareButton: ImageView? = null
  var shareLayout: View? = null
  var webViewContainer: ViewGroup? = null
  @JvmField
  var stateLayout: StateSwitchLayout? = null
  @JvmField
  var infoContainer: ViewGroup? = null
  var infoText: TextView? = null
  private var iconView: ImageView? = null
  var goBackButton: ImageView? = null
  @JvmField
  var closeButton: ImageView? = null
  private var extraContainer: ViewGroup? = null

  var progressBar: ProgressBar? = null
  @JvmField
  protected var webView: WebView? = null

  /**
   * First URL to load, taken from adInfo.click. shouldOverrideUrlLoading overwrites it with each
   * http/https link the page follows, so reloadPage returns to the latest followed link rather
   * than the original click URL.
   */
  protected var initialUrl: String? = null

  private var adInfo: AdInfo? = null
  private var contId: String? = null
  private var forwardType: String? = null
  private var commonPresenter: CommonPresenter? = null
  private var commentPresenter: CommentPresenter? = null
  private var contDetailPage: ContDetailPage? = null
  /**
   * True only when contId is non-empty and all digits. It gates every comment/detail load and
   * keeps the ad-only share layout rule in setupLayout and onPageFinished from applying.
   */
  private var hasNumericId = false
  /**
   * Set once configureWebView has run; retryLoad asks for the detail again only while this is
   * still false.
   */
  private var webViewReady = false
  private var fileChooser: FileChooser? = null
  /**
   * Set by showErrorInfo and cleared by showContDetail. While it is true, onPageFinished and
   * onReceivedError show errorInfo's desc in the info panel instead of the page.
   */
  private var hasErrorCode = false
  private var errorInfo: BaseInfo? = null
  private var toComment = false  //是否显示评论列表
  private var jsInterface: WebViewBridge? = null
  private var reportObject: ReportObject? = null

  /**
   * The script injected in onPageFinished calls window.appJs.hasAudio() when the page has audio
   * elements; onPause and onResume run their audio scripts only while this is true.
   */
  @JvmField
  var hasAudio = false

  /**
   * True makes setupLayout wait for onLazyInit; a subclass returning false gets the WebView built
   * in initSwipeBack instead.
   */
  protected open fun shouldDeferInit(): Boolean {
    return true
  }

  /**
   * adInfo is filled in onCreate, so this must be asked after it. Both layouts must hold every
   * view that bindView dereferences with !!.
   */
  override fun getLayoutId(): Int {
    return if (CheckUtils.isWebAd(adInfo)) R.layout.V1 else R.layout.U1
  }

  protected open fun hasExtraBar(): Boolean {
    return false
  }

  override fun bindView(bindSource: View) {
    super.bindView(bindSource)
    mainContainer = bindSource.findViewById(R.id.Wg)
    statusBarView = bindSource.findViewById(R.id.mj)
    topBackButton = bindSource.findViewById(R.id.Rg)
    titleView = bindSource.findViewById(R.id.rh)
    favoriteButton = bindSource.findViewById(R.id.X1)
    praiseView = bindSource.findViewById(R.id.Gc)
    shareContainer = bindSource.findViewById(R.id.n2)
    commentIcon = bindSource.findViewById(R.id.l2)
    commentCount = bindSource.findViewById(R.id.q2)
    shareButton = bindSource.findViewById(R.id.if__3)
    shareLayout = bindSource.findViewById(R.id.Bd)
    webViewContainer = bindSource.findViewById(R.id.jk)
    stateLayout = bindSource.findViewById(R.id.Rf)
    infoContainer = bindSource.findViewById(R.id.Bb)
    infoText = bindSource.findViewById(R.id.Of)
    iconView = bindSource.findViewById(R.id.Q3)
    goBackButton = bindSource.findViewById(R.id.B0)
    closeButton = bindSource.findViewById(R.id.J0)
    extraContainer = bindSource.findViewById(R.id.H0)
    if (hasExtraBar()) {
      extraContainer!!.visibility = View.VISIBLE
    }
    // Each toolbar control is dispatched by view id in onViewClick; the info panel and the
    // go-back/close buttons have their own handlers.
    topBackButton!!.setOnClickListener { onViewClick(it) }
    mainContainer!!.setOnClickListener { onViewClick(it) }
    favoriteButton!!.setOnClickListener { onViewClick(it) }
    shareButton!!.setOnClickListener { onViewClick(it) }
    commentIcon!!.setOnClickListener { onViewClick(it) }
    infoContainer!!.setOnClickListener { reloadPage(it) }
    goBackButton!!.setOnClickListener { handleNavClick(it) }
    closeButton!!.setOnClickListener { handleNavClick(it) }
  }

  override fun initImmersionBar() {
    if (CheckUtils.isWebAd(adInfo)) {
      immersionBar.statusBarView(statusBarView)
        .statusBarDarkFont(true)
        .keyboardEnable(true)
        .init()
    } else {
      immersionBar.statusBarView(statusBarView)
        .statusBarDarkFont(true)
        .keyboardEnable(true)
        .init()
    }
  }

  /**
   * When hasNumericId is true, content details are requested here no matter which path builds the
   * layout. A forward type of "30" hides mainContainer.
   */
  override fun initSwipeBack(savedInstanceState: Bundle?) {
    super.initSwipeBack(savedInstanceState)
    if (!shouldDeferInit()) {
      setupLayout()
    }
    if (hasNumericId) {
      commentPresenter!!.loadComments(contId, forwardType)
    }
    if (TextUtils.equals(forwardType, "30")) {
      mainContainer?.visibility = View.GONE
    }
  }

  override fun onLazyInit(savedInstanceState: Bundle?) {
    super.onLazyInit(savedInstanceState)
    if (shouldDeferInit()) {
      setupLayout()
    }
  }

  /**
   * Can be reached from either init path; the null check on webView keeps a second WebView from
   * being created and configured. adInfo!! cannot throw, because onCreate always supplies a
   * default AdInfo.
   */
  private fun setupLayout() {
    infoContainer!!.visibility = View.GONE
    progressBar = stateLayout!!.loadingView.findViewById(R.id.zd)
    stateLayout!!.setErrorClickListener { retryLoad(it) }
    if (webView == null) {
      webView = WebView(context!!).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
      }
      webViewContainer!!.addView(webView)
      configureWebView(webView!!)
    }
    // For an ad page with sharing switched on, the content controls are hidden and only the ad
    // share layout is shown.
    if (!hasNumericId && CheckUtils.isSettingOn(adInfo!!.supportShare)) {
      favoriteButton!!.visibility = View.INVISIBLE
      shareContainer!!.visibility = View.INVISIBLE
      praiseView!!.visibility = View.INVISIBLE
      shareLayout!!.visibility = View.VISIBLE
    }
  }

  /**
   * Settings are applied before the bridges are added and before the first loadUrl. The client tag
   * is appended to the stock user agent, so pages can tell the app apart from a plain browser.
   */
  private fun configureWebView(webView: WebView) {
    webViewReady = true
    val settings = webView.settings
    settings.defaultTextEncodingName = "utf-8"
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.javaScriptEnabled = true
    settings.setSupportZoom(true)
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.setAppCachePath(CacheDirs.getTempDir().absolutePath)
    settings.setAppCacheEnabled(true)
    settings.domStorageEnabled = true
    CookieManager.getInstance().setAcceptCookie(true)
    settings.userAgentString = settings.userAgentString + " " + AppUtils.getClientTag()
    // Downloads are not handled in-app: the URL is handed to whatever activity opens it. Any
    // failure to start one is only printed.
    webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
      try {
        val intent = Intent("android.intent.action.VIEW")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory("android.intent.category.BROWSABLE")
        intent.data = Uri.parse(url)
        startActivity(intent)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    webView.webChromeClient = object : WebChromeClient() {
      private var mCustomView: View? = null
      private var mCustomViewCallback: CustomViewCallback? = null

      // Wraps the single Uri that FileChooser returns into the array form the WebView expects. A
      // null Uri is passed on as null, which WebView treats as a cancelled pick.
      private fun callbackWithUri(
        filePathCallback: ValueCallback<Array<Uri>>, uri: Uri?
      ) {
        val results = if (uri != null) arrayOf(uri) else null
        filePathCallback.onReceiveValue(results)
      }

      override fun onReceivedTitle(
        view: WebView,
        title: String
      ) {
      }

      override fun onProgressChanged(
        view: WebView,
        newProgress: Int
      ) {
        // progressBar is only assigned in setupLayout, so progress events before that are dropped.
        val pb = progressBar
        pb?.progress = newProgress
      }

      override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
      ): Boolean {
        var acceptType = ""
        for (type in fileChooserParams.acceptTypes) {
          if (type != null && !type.isEmpty()) {
            acceptType = acceptType + type + ";"
          }
        }
        if (acceptType.isEmpty()) {
          acceptType = "*/*"
        }
        chooseFile(
          ValueCallback { uri -> callbackWithUri(filePathCallback, uri) },
          acceptType,
          "filesystem"
        )
        return true
      }

      // Each call replaces fileChooser with a fresh FileChooser, so onActivityResult and onDestroy
      // always act on the most recent request.
      fun chooseFile(
        filePathCallback: ValueCallback<Uri>?, acceptType: String, capture: String
      ) {
        fileChooser = this@WebFragment.FileChooser(this@WebFragment.ActivityController())
        fileChooser!!.openFileChooser(filePathCallback, acceptType, capture)
      }

      // Only acts on API 24 and above; on older versions the custom view is never shown. Before
      // this view takes over, any earlier custom view's callback is told it is hidden.
      override fun onShowCustomView(
        view: View,
        callback: CustomViewCallback
      ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          if (mActivity != null && mActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            PlayerUtils.enterFullScreen(mActivity)
          }
          mCustomViewCallback?.let {
            it.onCustomViewHidden()
            mCustomViewCallback = null
          }
          mCustomView = view
          mCustomViewCallback = callback
          // html页面自定义的View替换webView显示
          webViewContainer!!.removeView(this@WebFragment.webView)
          webViewContainer!!.addView(view)
          mainContainer!!.visibility = View.GONE // 主内容页不显示
        }
      }

      // Reverses onShowCustomView: portrait orientation, full screen exited, and the WebView put
      // back in place of the custom view with mainContainer shown again.
      override fun onHideCustomView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          if (mActivity != null && mActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            PlayerUtils.exitFullScreen(mActivity)
          }
          mCustomViewCallback?.let {
            it.onCustomViewHidden()
            mCustomViewCallback = null
          }
          if (mCustomView != null) {
            webViewContainer!!.removeView(mCustomView)
            // 恢复webView
            webViewContainer!!.addView(this@WebFragment.webView)
            mainContainer!!.visibility = View.VISIBLE // 主内容显示
          }
        }
      }

      // Uses the app drawable as the video poster and falls back to the WebView default if
      // decoding throws.
      override fun getDefaultVideoPoster(): Bitmap? {
        var bitmap: Bitmap? = null
        try {
          bitmap = BitmapFactory.decodeResource(
            mActivity.getApplicationContext().getResources(),
            R.drawable.X0
          )
        } catch (e: Exception) {
          bitmap = super.getDefaultVideoPoster()
        }
        return bitmap
      }
    }
    webView.webViewClient = object : WebViewClient() {
      // Per-load flag: cleared in onPageStarted and set by onReceivedError for the two network
      // cases, so onPageFinished knows whether to show the page.
      private var hasNetError = false
      // The injected script also declares isHtmlAudioPaused, which the onPause/onResume scripts
      // read later. After the load indicator is switched, the panels follow an order: a server
      // error from hasErrorCode wins, then a network error leaves things as onReceivedError set
      // them, and otherwise the page is shown.
      override fun onPageFinished(view: WebView, url: String) {
        this@WebFragment.webView!!.loadUrl(
          "javascript:var radioTags = document.getElementsByTagName('audio'); var isHtmlAudioPaused = false;"
              + "if(radioTags.length > 0) {"
              + "try{window.appJs.log('has audio'); window.appJs.hasAudio();}"
              + "catch(err){}"
              + "}"
        )
        if (null != stateLayout) {
          switchState(4)
        }
        if (hasErrorCode) {
          infoText!!.text = errorInfo!!.desc
          if (null != stateLayout) {
            stateLayout!!.setVisibility(View.GONE)
          }
          infoContainer!!.setVisibility(View.VISIBLE)
          return
        }
        if (!hasNetError) {
          if (null != stateLayout) {
            stateLayout!!.setVisibility(View.VISIBLE)
          }
          infoContainer!!.setVisibility(View.GONE)
          if (!hasNumericId) {
            if (CheckUtils.isSettingOn(adInfo!!.supportShare)) {
              shareLayout!!.setVisibility(View.VISIBLE)
            }
          }
        }
      }

      // The user decides: the positive button lets the load continue and the negative one cancels
      // it. Without a context, no dialog is shown.
      override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler?,
        error: SslError?
      ) {
        if (null != context) {
          val alertDialog = AlertDialog.Builder(context!!)
          alertDialog.setMessage(R.string.B1)
          alertDialog.setPositiveButton(R.string.i0) { _, _ -> handler?.proceed() }
          alertDialog.setNegativeButton(R.string.h0) { _, _ -> handler?.cancel() }
          alertDialog.create().show()
        }
      }

      // A pending server error takes precedence and is shown again. Otherwise only two exact
      // code/description pairs count as a network failure; they hide the state layout and call
      // showLoadError.
      override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val hasErrorFromParent = hasErrorCode
        if (hasErrorFromParent) {
          infoText!!.text = errorInfo!!.desc
          stateLayout!!.visibility = View.GONE
          infoContainer!!.visibility = View.VISIBLE
          return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (error != null && error.errorCode == ERROR_HOST_LOOKUP && TextUtils.equals(
              error.description, "net::ERR_INTERNET_DISCONNECTED"
            )
            || error != null && error.errorCode == ERROR_UNKNOWN && TextUtils.equals(
              error.description, "net::net::<unknown>"
            )
          ) {
            hasNetError = true
            stateLayout!!.visibility = View.GONE
            showLoadError(view)
          }
        }
      }

      // The go-back button is only ever made visible here, posted to the WebView's queue.
      // handleNavClick is what hides it again.
      override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?
      ) {
        hasNetError = false
        if (null != stateLayout) {
          switchState(1)
        }
        if (this@WebFragment.webView!!.canGoBack()) {
          val rw = this@WebFragment
          this@WebFragment.webView!!.post { rw.goBackButton!!.visibility = View.VISIBLE }
        }
      }

      // http/https links stay in the WebView and become the new initialUrl. Links with the app's
      // own scheme open PaperLinkActivity. Any other scheme goes to an external app only when
      // adInfo.supportApp passes isVisibleFlag, and is otherwise dropped. An empty URL is
      // swallowed as well.
      override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
      ): Boolean {
        if (!TextUtils.isEmpty(url)) {
          if (url.startsWith("http:") || url.startsWith("https:")) {
            this@WebFragment.initialUrl = url
            return false
          }
          if (url.startsWith("app.shrd.cn:")) {
            val intent = Intent(
              Intent.ACTION_VIEW, Uri.parse(url), context, PaperLinkActivity::class.java
            )
            startActivity(intent)
          } else {
            if (CheckUtils.isVisibleFlag(adInfo!!.supportApp)) {
              try {
                val intent = Intent(
                  "android.intent.action.VIEW", Uri.parse(url)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
              } catch (e: Exception) {
                e.printStackTrace()
              }
            }
          }
          return true
        }
        return true
      }
    }
    // Both bridges are added before the first loadUrl so that the first page already sees
    // window.shrd and window.appJs.
    jsInterface = JsBridge(webView, this@WebFragment)
    webView.addJavascriptInterface(jsInterface!!, "shrd")
    webView.addJavascriptInterface(AppJsInterface(this@WebFragment), "appJs")

    initialUrl?.let {
      webView.loadUrl(it)
    }
  }

  /**
   * Walks back through WebView history first; the fragment's own back handling runs only once
   * there is no history left.
   */
  override fun onBackPressedSupport(): Boolean {
    if (webView != null && webView!!.canGoBack()) {
      webView!!.goBack()
      return true
    }
    return super.onBackPressedSupport()
  }

  /**
   * adInfo always ends up non-null, with an empty click URL by default, which the later adInfo!!
   * uses rely on. hasNumericId examples: "12345" gives true, while "12a" or a missing id give
   * false.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val intent = arguments
    adInfo = intent?.getParcelable("key_ad_info")
    if (adInfo == null) {
      adInfo = AdInfo().apply {
        click = ""
      }
    }
    initialUrl = if (adInfo != null) adInfo!!.click else ""
    contId = intent?.getString("key_cont_id")
    forwardType = intent?.getString("key_forward_type")
    val reportObject: ReportObject? = intent?.getParcelable("key_report_object")
    this@WebFragment.reportObject = reportObject
    commentPresenter = CommentPresenter(this, reportObject)
    commonPresenter = CommonPresenter(context)
    hasNumericId = !TextUtils.isEmpty(contId) && TextUtils.isDigitsOnly(contId)
    toComment = intent?.getBoolean("key_to_comment", false) ?: false
  }

  /**
   * A file request still open gets a cancel result so the page's file input is released. The
   * WebView is then detached from its parent before it is stopped and destroyed.
   */
  override fun onDestroy() {
    if (fileChooser != null && !fileChooser!!.hasUploaded) {
      fileChooser!!.onFileChosen(Activity.RESULT_CANCELED, null)
      fileChooser = null
    }
    webView?.let {
      if (it.parent != null) {
        val parent = it.parent as ViewGroup
        parent.removeView(webView)
      }
      it.stopLoading()
      it.settings.javaScriptEnabled = false
      it.clearHistory()
      it.clearView()
      it.removeAllViews()
      it.destroy()

    }
    super.onDestroy()
  }

  /**
   * Runs before onDestroy; it stops the presenters' work and the bridge's subscriptions once the
   * views are gone.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    commentPresenter!!.clear()
    commonPresenter!!.dispose()
    jsInterface?.unSubscribe()
  }

  /**
   * The comment icon does not go through showShareDialog: it opens the side comment list via
   * shareContent.
   */
  fun onViewClick(view: View) {
    when (view.id) {
      R.id.Rg -> mActivity.onBackPressed()
      R.id.X1 -> toggleFavorite()
      R.id.if__3 -> showShareDialog()
      R.id.l2 -> shareContent()
    }
  }

  /**
   * Needs a loaded detail page: contDetailPage!! throws until showContDetail has stored one. Only
   * the share-related fields are copied into a new ContentObject, and the fragment's own contId is
   * passed alongside it.
   */
  private fun shareContent() {
    val page = contDetailPage!!
    val content = page.data.content
    val keyObject = ContentObject().apply {
      contId = content.contId
      name = content.name
      summary = content.summary
      sharePic = content.sharePic
      shareUrl = content.shareUrl
      video = content.video
      hideVideoFlag = content.hideVideoFlag
    }
    NavHelper.openSideComment(contId, content.name, keyObject)
  }

  /**
   * With loaded details, the content share dialog is used. Otherwise the ad's listContObject is
   * shared, and the result goes to onShareDone, which does nothing.
   */
  private fun showShareDialog() {
    if (contDetailPage?.data != null) {
      ContentShareHelper(mContext, contDetailPage!!.data.content, null).show(mContext)
    } else {
      val callback = ShareCallback { onShareDone(it) }
      VideoTextLiveContentShare(mContext, adInfo?.listContObject, callback).show(mContext)
    }
  }

  private fun onShareDone(res: String) {
  }

  /**
   * Needs a login and loaded content, and silently returns otherwise. isFavorited "1" means
   * cancel; anything else means add. The result handlers update the same ContentObject, so the
   * next tap goes the other way.
   */
  private fun toggleFavorite() {
    if (!hasLogin()) {
      return
    }
    val contentObject = contDetailPage?.data?.content ?: return
    if (contentObject != null && TextUtils.equals(contentObject.isFavorited, "1")) {
      commonPresenter!!.cancelFavorite(
        FavoriteRequest(contentObject.contId, Consumer { onUnfavoriteResult(contentObject, it) })
      )
    } else {
      commonPresenter!!.addFavorite(
        FavoriteRequest(contentObject!!.contId, Consumer { onFavoriteResult(contentObject, it) })
      )
    }
  }

  /**
   * On success the shared object is marked "1" and the icon changes. On failure the server's desc
   * is shown, or a fixed message when desc is empty.
   */
  private fun onFavoriteResult(contentObject: ContentObject?, requestResult: BaseInfo) {
    if (CheckUtils.isSuccessCode(requestResult)) {
      contentObject!!.isFavorited = "1"
      ToastUtils.showToast(R.string.K)
      favoriteButton!!.setImageResource(R.drawable.T)
    } else {
      if (!TextUtils.isEmpty(requestResult.desc)) {
        ToastUtils.showToast(requestResult.desc)
      } else {
        ToastUtils.showToast(R.string.J)
      }
    }
  }

  /**
   * Mirror of onFavoriteResult: on success it sets "0" and restores the not-favorited icon.
   */
  private fun onUnfavoriteResult(contentObject: ContentObject, requestResult: BaseInfo) {
    if (CheckUtils.isSuccessCode(requestResult)) {
      contentObject.isFavorited = "0"
      ToastUtils.showToast(R.string.y3)
      favoriteButton!!.setImageResource(R.drawable.R)
    } else {
      if (!TextUtils.isEmpty(requestResult.desc)) {
        ToastUtils.showToast(requestResult.desc)
      } else {
        ToastUtils.showToast(R.string.x3)
      }
    }
  }

  /**
   * Details with content clear any pending server error and fill the toolbar; details without
   * content hide the share layout. The comment count and its icon follow
   * CheckUtils.isValidNonZero: when it accepts interactionNum, the number is shown with icon W;
   * otherwise the count is hidden and icon N is used.
   */
  override fun showContDetail(contDetailPage: ContDetailPage?) {
    val content = contDetailPage?.data?.content
    if (content != null) {
      hasErrorCode = false
      this@WebFragment.contDetailPage = contDetailPage
      val contentObject = contDetailPage!!.data.content
      if (TextUtils.equals(contentObject.isFavorited, "1")) {
        favoriteButton!!.setImageResource(R.drawable.T)
      } else {
        favoriteButton!!.setImageResource(R.drawable.R)
      }
      praiseView!!.setContentObject(contentObject)
      shareLayout!!.visibility = View.VISIBLE

      val interactionNum = contentObject.interactionNum
      var isZero = CheckUtils.isValidNonZero(interactionNum)
      commentCount!!.text = if (!isZero) "" else interactionNum
      commentCount!!.visibility = if (!isZero) View.GONE else View.VISIBLE
      commentIcon!!.setImageResource(if (isZero) R.drawable.W else R.drawable.N)
    } else {
      shareLayout!!.visibility = View.INVISIBLE
    }
    //收到详情后才能打开评论页面
    if (toComment && content != null) {
      shareContent()
    }
  }

  /**
   * Only code "10006" is handled; other error codes change nothing. The stored errorInfo keeps
   * replacing the page in later page callbacks until showContDetail clears hasErrorCode.
   */
  override fun showErrorInfo(info: BaseInfo?) {
    if (TextUtils.equals(info?.code, "10006")) {
      hasErrorCode = true
      errorInfo = info
      infoText!!.text = info?.desc
      stateLayout!!.visibility = View.GONE
      infoContainer!!.visibility = View.VISIBLE
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request code 4 is the one launchChooser uses for both its main and fallback intents.
    if (requestCode == 4) {
      // This is from file chooser
      fileChooser?.onFileChosen(resultCode, data)
    }

    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Restarts the first audio element only if the page had not paused it itself; onPause records
   * that state in isHtmlAudioPaused.
   */
  override fun onResume() {
    webView?.onResume()
    if (hasAudio && null != webView) {
      webView!!.loadUrl(
        "javascript:audioEty = document.getElementsByTagName('audio')[0]; " +
            "if(!isHtmlAudioPaused && audioEty.paused) {" +
            "try{window.appJs.log('to resume audio'); audioEty.play();}" +
            "catch(err){}" +
            "} else {window.appJs.log('audio not paused');}"
      )
    }
    super.onResume()
  }

  /**
   * Records whether the audio was already paused before pausing it, so onResume does not restart
   * audio the page had stopped.
   */
  override fun onPause() {
    super.onPause()
    webView?.onPause()
    if (hasAudio && null != webView) {
      webView!!.loadUrl(
        "javascript:audioEty = document.getElementsByTagName('audio')[0]; isHtmlAudioPaused = audioEty.paused;"
            + "if(!audioEty.paused) {"
            + "try{window.appJs.log('to pause audio'); audioEty.pause();}"
            + "catch(err){}"
            + "}"
      )
    }
  }

  /**
   * stateLayout must be bound before this runs, or the !! throws. For state 5, the message of a
   * Throwable payload is also shown.
   */
  override fun switchState(state: Int, o: Any?) {
    super.switchState(state, o)
    stateLayout!!.q(state)
    if (state == 5 && o is Throwable) {
      stateLayout!!.setSvrMsgContent(o.message)
    }
  }

  private class JsBridge(view: WebView, private val fragment: WebFragment) : WebViewBridge(view) {

    @JavascriptInterface
    fun backEvent() {
      AppUtils.runOnMainThread {
        fragment.handleBackPressed()
      }
    }

    /**
     * The page passes share data as JSON. A body that parses to null is ignored by openShareSheet.
     */
    @JavascriptInterface
    fun shareInfo(shareInfo: String?) {
      if (ClickUtils.isFastClick(shareInfo)) {
        return
      }
      val shareBody = Gson().fromJson(shareInfo, ShareBody::class.java)
      FragmentRunner.runOn(this) { openShareSheet(shareBody, fragment) }
    }

    @JavascriptInterface
    fun newsClicked(param: String?) {
      if (ClickUtils.isFastClick(param)) {
        return
      }
      val cardBody = JsonUtils.fromJson(param, CardBody::class.java)
      NavHelper.jumpByCard(cardBody)
    }

    @JavascriptInterface
    fun gpsInfo(gpsInfo: String) {
      if (ClickUtils.isFastClick(gpsInfo)) {
        return
      }
      FragmentRunner.runOn(this) { openMapSelect(gpsInfo, fragment) }
    }

    /**
     * The command string is echoed back to the page as functionType in sendUserInfo.
     */
    @JavascriptInterface
    fun getUserInfo(command: String) {
      if (ClickUtils.isFastClick(command)) {
        return
      }
      AppUtils.runOnMainThread { sendUserInfoWhenLogged(fragment, command) }
    }

    companion object {
      private fun openShareSheet(shareBody: ShareBody?, fragment: WebFragment) {
        if (shareBody != null) {
          val helper = ShareLauncher()
          helper.share(shareBody, fragment.childFragmentManager)
        }
      }

      /**
       * With no map app installed, only a toast is shown and no dialog opens.
       */
      private fun openMapSelect(gpsInfo: String, host: WebFragment) {
        val locationBody = JsonUtils.fromJson(gpsInfo, LocationBody::class.java)
        if (!MapAppChecker.INSTANCE.hasAnyMapApp()) {
          ToastUtils.showToast(R.string.y1)
          return
        }
        val dialog = MapSelectFragment.newInstance(locationBody)
        dialog.show(host.childFragmentManager)
      }

      /**
       * If ShareGate.checkReady(false) passes, the info is sent at once; otherwise sending is
       * queued with ShareGate.runWhenReady.
       */
      private fun sendUserInfoWhenLogged(fragment: WebFragment, command: String) {
        if (ShareGate.checkReady(false)) {
          fragment.sendUserInfo(command)
        } else {
          ShareGate.runWhenReady { sendUserInfoNow(fragment, command) }
        }
      }

      private fun sendUserInfoNow(fragment: WebFragment, command: String) {
        fragment.sendUserInfo(command)
      }
    }
  }

  /**
   * Both storage read and camera permissions are asked for, because FileChooser's chooser may
   * include capture intents. On denial the pending request is cancelled, so the page's callback
   * receives null.
   */
  private fun withStoragePermission(callback: Runnable) {
    RxPermissionRequester(mActivity)
      .request(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
      )
      .subscribe { granted ->
        if (granted) {
          callback.run()
        } else {
          ToastUtils.showToast(R.string.z3)
          fileChooser?.onFileChosen(Activity.RESULT_CANCELED, null)
        }
      }
  }

  private fun sendUserInfo(functionType: String) {
    // Only a page on the host that the app opened gets the user id.
    val host = Uri.parse(adInfo!!.click ?: "").host
    // Both hosts are compared as parsed by Uri, so a page that has navigated to another host gets
    // nothing, and a click URL without a host blocks every send.
    if (host == null || host != Uri.parse(webView!!.url ?: "").host) {
      return
    }
    // Builds a JSON object with userId and functionType and passes it as the argument of the
    // page's userInfoCallback.
    val userInfo = JsonObject()
    userInfo.addProperty("userId", UserSession.getCurrentUserId())
    userInfo.addProperty("functionType", functionType)
    // 调用JS中的userInfoCallback方法
    val callCode = "userInfoCallback($userInfo)"
    webView!!.loadUrl("javascript:$callCode")
  }

  /**
   * Details are requested again only if configureWebView never ran; the WebView is reloaded either
   * way.
   */
  private fun retryLoad(view: View?) {
    if (!webViewReady && hasNumericId) {
      commentPresenter!!.loadComments(contId, forwardType)
    }
    webView!!.reload()
  }

  /**
   * After stepping back, the go-back button stays visible only while more history remains.
   */
  private fun handleNavClick(view: View) {
    when (view.id) {
      R.id.B0 -> if (null != webView) {
        if (webView!!.canGoBack()) {
          webView!!.goBack()
        }
        goBackButton!!.visibility = if (webView!!.canGoBack()) View.VISIBLE else View.INVISIBLE
      }
      R.id.J0 -> onCloseClick()
    }
  }

  /**
   * Hook for subclasses; the close button does nothing here.
   */
  protected open fun onCloseClick() {}

  /**
   * Loads initialUrl, which may be the latest followed link rather than the page now shown, and
   * asks for the details again for numeric ids.
   */
  private fun reloadPage(view: View?) {
    webView!!.loadUrl(initialUrl!!)
    if (hasNumericId) {
      commentPresenter!!.loadComments(contId, forwardType)
    }
  }

  /**
   * Subclasses can override this to present network failures differently; here it only shows the
   * info panel.
   */
  protected open fun showLoadError(view: WebView) {
    infoContainer!!.visibility = View.VISIBLE
  }

  /**
   * Serves one file request. It holds the page's single-Uri callback, the camera output Uri made
   * for this request and the fallback flag. hasUploaded tells onDestroy whether a result was
   * already delivered.
   */
  inner class FileChooser(private val activityController: ActivityController) {

    private var filePathCallback: ValueCallback<Uri>? = null
    private var waitingForFallback = false
    private var cameraUri: Uri? = null
    var hasUploaded = false
      private set

    fun openFileChooser(
      filePathCallback: ValueCallback<Uri>?,
      acceptType: String,
      capture: String
    ) {
      if (this.filePathCallback != null) {
        return
      }
      this.filePathCallback = filePathCallback
      val types = acceptType.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
      val mimeType = types[0]
      var inputSource = if (capture.length > 0) capture else "filesystem"
      if (capture == "filesystem") {
        for (filesystemType in types) {
          val param = filesystemType.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
          if (param.size == 2 && "capture" == param[0]) {
            inputSource = param[1]
          }
        }
      }
      // Cleared so that only a camera intent built for this request leaves a Uri behind.
      // createFileIntent also builds one, so the generic path can return a camera photo too.
      cameraUri = null
      if (mimeType == "image/*") {
        if (inputSource == "camera") {
          launchChooser(createCameraIntent())
        } else {
          val intent = createChooserIntent(createCameraIntent())
          intent.putExtra(Intent.EXTRA_INTENT, createContentIntent("image/*"))
          launchChooser(intent)
        }
      } else if (mimeType == "video/*") {
        if (inputSource == "camcorder") {
          launchChooser(createVideoIntent())
        } else {
          val intent = createChooserIntent(createVideoIntent())
          intent.putExtra(Intent.EXTRA_INTENT, createContentIntent("video/*"))
          launchChooser(intent)
        }
      } else if (mimeType == "audio/*") {
        if (inputSource == "microphone") {
          launchChooser(createAudioIntent())
        } else {
          val intent = createChooserIntent(createAudioIntent())
          intent.putExtra(Intent.EXTRA_INTENT, createContentIntent("audio/*"))
          launchChooser(intent)
        }
      } else {
        launchChooser(createFileIntent())
      }
    }

    /**
     * Runs only after the permissions are granted. If nothing handles the intent, the generic file
     * chooser is tried with waitingForFallback set, and a toast is shown when that fails too.
     */
    private fun launchChooser(intent: Intent) {
      withStoragePermission(Runnable {
        try {
          startActivityForResult(intent, 4)
        } catch (e: ActivityNotFoundException) {
          try {
            waitingForFallback = true
            startActivityForResult(createFileIntent(), 4)
          } catch (e2: ActivityNotFoundException) {
            Toast.makeText(
              activityController.activity,
              R.string.B3, Toast.LENGTH_LONG
            ).show()
          }

        }
      })

    }

    fun onFileChosen(resultCode: Int, data: Intent?) {
      // A cancel while the fallback chooser is pending is ignored
      if (resultCode == Activity.RESULT_CANCELED && this.waitingForFallback) {
        this.waitingForFallback = false
        return
      }
      // Result order: the returned data Uri when the result is OK, then the camera Uri for an OK
      // result with no data. The media scan broadcast makes the new photo visible to other apps.
      var result: Uri? = null
      if (data != null && resultCode == Activity.RESULT_OK) {
        result = data!!.data
      }
      // If we have a successful return but no data, then assume this is from the camera, so
      // use the URI we got from the camera request.
      if (result == null && resultCode == Activity.RESULT_OK && cameraUri != null) {
        result = cameraUri
        val scanMediaIntent = Intent(
          Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
          cameraUri
        )
        cameraUri = null
        activityController.activity!!.sendBroadcast(scanMediaIntent)
      }
      // On API 29 and above, createCameraIntent inserted a MediaStore row up front. When the user
      // picked something else or cancelled, that unused row is deleted here.
      if (cameraUri != null && cameraUri != result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        activityController.activity?.contentResolver?.delete(cameraUri!!, null, null)
        cameraUri = null
      }
      // Needs a stored callback; it is delivered exactly once per successful path, and hasUploaded
      // keeps onDestroy from sending a second cancel.
      filePathCallback!!.onReceiveValue(result)
      hasUploaded = true
      waitingForFallback = false
    }

    /**
     * A GET_CONTENT intent for any type is the main choice, with camera, video and audio capture
     * offered as extra entries in the same chooser.
     */
    private fun createFileIntent(): Intent {
      val filesystemIntent = Intent(Intent.ACTION_GET_CONTENT)
      filesystemIntent.addCategory(Intent.CATEGORY_OPENABLE)
      filesystemIntent.type = "*/*"

      val chooserIntent =
        createChooserIntent(createCameraIntent(), createVideoIntent(), createAudioIntent())
      chooserIntent.putExtra(Intent.EXTRA_INTENT, filesystemIntent)

      return chooserIntent
    }


    /**
     * The photo path is DCIM/<current millis>.jpg. Below API 29 a file Uri is used directly. On
     * API 29 and above a MediaStore row is inserted and its content Uri becomes the output, which
     * is null if the insert fails. The chosen Uri is stored in cameraUri for onFileChosen.
     */
    private fun createCameraIntent(): Intent {
      val cameraCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      val pictureDirectory = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM
      )
      val pictureFile = File(pictureDirectory.absolutePath).absolutePath + File.separator +
          System.currentTimeMillis() + ".jpg"
      val fileUri = Uri.fromFile(File(pictureFile))
      var outputUri: Uri? = fileUri
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentUri = MediaStore.Images.Media.getContentUri("external")
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileUri.lastPathSegment)
        contentValues.put(MediaStore.Images.Media.TITLE, fileUri.lastPathSegment)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
        outputUri = ActivityStack.getCurrent().getContentResolver().insert(
          contentUri,  // API 29 and above
          contentValues
        )
      }
      cameraUri = outputUri
      cameraCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
      return cameraCaptureIntent
    }

    private fun createVideoIntent(): Intent {
      return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    }

    private fun createAudioIntent(): Intent {
      return Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
    }

    private fun createContentIntent(acceptType: String): Intent {
      val intent = Intent(Intent.ACTION_GET_CONTENT)
      intent.addCategory(Intent.CATEGORY_OPENABLE)
      intent.type = acceptType
      return intent
    }

    /**
     * The given intents become extra entries next to the intent that callers put in EXTRA_INTENT.
     * The title lookup needs an attached activity.
     */
    private fun createChooserIntent(vararg intents: Intent): Intent {
      val chooser = Intent(Intent.ACTION_CHOOSER)
      chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
      chooser.putExtra(
        Intent.EXTRA_TITLE,
        activityController.activity!!.resources.getString(R.string.D)
      )
      return chooser
    }
  }

  /**
   * Gives FileChooser the fragment's current activity, which is null once detached, and a launcher
   * that requests the same permissions first.
   */
  inner class ActivityController {

    val activity: Activity?
      get() = this@WebFragment.activity

    fun launchForResult(intent: Intent, requestCode: Int) {
      withStoragePermission(Runnable { startActivityForResult(intent, requestCode) })
    }
  }

  /**
   * The intent's extras become the fragment arguments as-is, so keys such as key_ad_info and
   * key_cont_id must already be in those extras.
   */
  companion object {
    @JvmStatic
    fun newInstance(data: Intent): WebFragment {
      val arguments = data.extras
      val target = WebFragment()
      target.arguments = arguments
      return target
    }
  }
}
