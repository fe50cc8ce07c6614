/*
 * Drives a carrier one-tap phone login on top of UMVerifyHelper. prepareLogin builds the token and
 * click listeners, configures the helper and pre-fetches the number, then reports back through
 * weak-referenced success and failure runnables. showAuthPage styles the authorization page and
 * requests a login token, and the token listener passes a successful token to LoginService.
 * handleVerifyResult reacts to a CheckVerCode result by saving the user and closing the page. All
 * state lives in this singleton, so prepareLogin must have assigned verifyHelper before
 * showAuthPage, quitLoginPage or hideLoading run, since each of those dereferences it with !!.
 */
package login

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.CheckVerCode
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig
import com.google.gson.Gson
import log.Logger
import user.UserManager
import common.AppContext
import app.toast.ToastUtils as ToastUtil
import config.PrivacyUrls
import account.AccountUtil
import thread.ThreadUtil
import java.lang.ref.WeakReference
import app.route.NavRouter
import app.login.ThirdPartyLoginHelper

object OneKeyLogin {
    private val TAG = OneKeyLogin::class.java.simpleName

    /**
     * Assigned only in prepareLogin and never cleared; resetListeners leaves it in place.
     */
    private var verifyHelper: UMVerifyHelper? = null
    private var tokenListener: UMTokenResultListener? = null
    private var uiClickListener: UMAuthUIControlClickListener? = null
    /**
     * Written by the token success callback just before it is handed to loginWithToken; nothing
     * here reads it again.
     */
    private var token: String? = null
    /**
     * Public flag set to true whenever the flow ends, either through quitLoginPage or on token
     * failure codes 700000/700001; nothing in this object resets it to false.
     */
    var loginDone = false
    /**
     * Created lazily in prepareLogin and cleared by resetListeners; a null value makes
     * showAuthPage rerun prepareLogin and makes token success skip loginWithToken.
     */
    private var helper: LoginService? = null
    /**
     * True from showAuthPage until the flow ends; token failures check it to decide between
     * toast-and-quit and the caller's failure runnable.
     */
    private var pageShowing = false

    /**
     * Clears only these three fields, so a later showAuthPage finds helper null and calls
     * prepareLogin again to rebuild them.
     */
    private fun resetListeners() {
        tokenListener = null
        uiClickListener = null
        helper = null
    }

    /**
     * 预取号
     */
    @JvmStatic
    fun prepareLogin(runnable: Runnable?, runnable1: Runnable?) {
        // An already logged-in user skips all SDK setup and gets the failure runnable at once
        // (else branch below).
        if (!AccountUtil.isLogin()) {
            if (helper == null) {
                helper = LoginService()
            }
            // Held weakly, so if a runnable has been collected before the SDK calls back, get()
            // returns null and nothing runs.
            val reference = WeakReference(runnable)
            val failureRef = WeakReference(runnable1)
            tokenListener = object : UMTokenResultListener {
                override fun onTokenFailed(ret: String) {
                    Logger.m(TAG, "UMTokenResultListener, onTokenFailed:$ret")
                    var tokenRet: UMTokenRet? = null
                    try {
                        tokenRet = Gson().fromJson(ret, UMTokenRet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A response that fails to parse returns here and skips hideLoading at the
                        // end of this method.
                        return
                    }
                    // A missing code either closes the visible page with a toast or, before the
                    // page is shown, runs the caller's failure runnable.
                    if (tokenRet == null || TextUtils.isEmpty(tokenRet.code)) {
                        if (pageShowing) {
                            ToastUtil.show(
                                AppContext.getApp().resources
                                    .getString(R.string.g1)
                            )
                            quitLoginPageDelayed()
                        } else {
                            val runnable2 = failureRef.get()
                            runnable2?.run()
                        }
                    } else if (TextUtils.equals("700000", tokenRet.code)) {
                        pageShowing = false
                        loginDone = true
                        resetListeners()
                    } else if (TextUtils.equals("700001", tokenRet.code)) {
                        pageShowing = false
                        loginDone = true
                        resetListeners()
                        NavRouter.openPhoneLogin("")
                    } else {
                        if (pageShowing) {
                            ToastUtil.show(
                                AppContext.getApp().resources.getString(R.string.g1)
                            )
                            quitLoginPageDelayed()
                        }
                    }
                    hideLoading()
                }

                override fun onTokenSuccess(s: String) {
                    Logger.m(TAG, "UMTokenResultListener, onTokenSuccess:$s")
                    var tokenRet: UMTokenRet? = null
                    try {
                        tokenRet = Gson().fromJson(s, UMTokenRet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    // Only code "600000" with a non-empty token reaches loginWithToken; every
                    // other success payload is ignored, and this path never calls hideLoading.
                    if (tokenRet != null && !TextUtils.isEmpty(tokenRet.code) && TextUtils.equals(
                            "600000",
                            tokenRet.code
                        )
                    ) {
                        token = tokenRet.token
                        if (!TextUtils.isEmpty(token) && helper != null) {
                            helper!!.loginWithToken(token)
                        }
                    }
                }
            }
            uiClickListener =
                UMAuthUIControlClickListener { code, context, json -> onAuthClick(code, context, json) }
            // The same listener is passed again through setAuthListener below after the
            // environment check.
            verifyHelper = UMVerifyHelper.getInstance(AppContext.getApp(), tokenListener)
            var info: ApplicationInfo? = null
            try {
                info = AppContext.getApp().packageManager
                    .getApplicationInfo(AppContext.getApp().packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Without package info the failure runnable is called directly rather than through
            // failureRef, and the helper stays assigned but unconfigured.
            if (info == null) {
                runnable1?.run()
                return
            }
            verifyHelper!!.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO")
            // 检查当前网络环境是否支持认证
            verifyHelper!!.checkEnvAvailable(2)
            verifyHelper!!.setAuthListener(tokenListener)
            verifyHelper!!.setUIClickListener(uiClickListener)
            verifyHelper!!.setLoggerEnable(true)
            Logger.w(TAG, "正在调用预取号接口，请等待回调结果后进行其他操作")
            // Pre-fetch with 5000 as the timeout; success runs the weakly held success runnable,
            // and every failure runs the failure runnable.
            verifyHelper!!.accelerateLoginPage(
                5000,
                object : UMPreLoginResultListener {
                    override fun onTokenFailed(s: String, s1: String) {
                        Logger.m(
                            TAG, "UMPreLoginResultListener, onTokenFailed:$s, $s1"
                        )
                        val tokenRet: UMTokenRet?
                        try {
                            tokenRet = Gson().fromJson(s1, UMTokenRet::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val runnable2 = failureRef.get()
                            runnable2?.run()
                            return
                        }
                        // Reached when s1 parses; the parse result does not change the outcome,
                        // because both branches run the same failure runnable.
                        val runnable2 = failureRef.get()
                        runnable2?.run()
                    }

                    override fun onTokenSuccess(s: String) {
                        Logger.m(TAG, "UMPreLoginResultListener, onTokenSuccess:$s")
                        val runnable2 = reference.get()
                        runnable2?.run()
                    }
                })
        } else {
            runnable1?.run()
        }
    }

    /**
     * 授权页面点击监听
     */
    private fun onAuthClick(code: String, context: Context?, json: String) {
        Logger.m(TAG, "onClick, s=$code, s1=$json")
        // Plain substring test on the payload: for code "700002", json like {"x":false} shows the
        // toast, while any json containing "true" anywhere shows nothing.
        if (TextUtils.equals(
                code,
                "700002"
            ) && !json.contains("true") && json.contains("false")
        ) {
            ToastUtil.show(AppContext.getApp().resources.getString(R.string.E))
        }
    }

    /**
     * 处理登录验证结果
     */
    @JvmStatic
    fun handleVerifyResult(checkVerCode: CheckVerCode) {
        // Only code "200" counts as success; any other code shows desc as a toast when it is
        // non-empty and otherwise does nothing.
        if (TextUtils.equals(checkVerCode.code, "200")) {
            val mineUsersData = checkVerCode.data
            // Null data or null userInfo returns silently and leaves the page open.
            if (mineUsersData != null) {
                val userInfo = mineUsersData.userInfo
                if (userInfo != null) {
                    // Both branches save the user and close the page; a profile that passes the
                    // check also opens the set-nickname screen with "2", while the other branch
                    // shows a toast instead.
                    if (AccountUtil.isProfileComplete(userInfo)) {
                        UserManager.saveUser(userInfo)
                        NavRouter.openSetNickName("2", "")
                        quitLoginPage()
                    } else {
                        ToastUtil.show(AppContext.getApp().resources.getString(R.string.h1))
                        UserManager.saveUser(userInfo)
                        quitLoginPage()
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtil.show(checkVerCode.desc)
            }
        }
    }

    /**
     * 隐藏授权页面
     */
    @JvmStatic
    fun quitLoginPage() {
        // Marks the flow finished and drops the listeners before asking the SDK to close its page.
        pageShowing = false
        loginDone = true
        resetListeners()
        verifyHelper!!.quitLoginPage()
    }

    /**
     * 唤起一键登录授权页面
     */
    @JvmStatic
    fun showAuthPage(source: String?) {
        // Set first so that failures arising from the prepareLogin call below take the
        // toast-and-quit path; its runnables are null anyway.
        pageShowing = true
        if (verifyHelper == null || helper == null) {
            prepareLogin(null, null)
        }
        // Drops the configs from any earlier call so repeated calls do not register the custom
        // views twice.
        verifyHelper!!.removeAuthRegisterXmlConfig()
        verifyHelper!!.removeAuthRegisterViewConfig()

        // 自定义控件
        verifyHelper!!.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.S, object : UMAbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        // The custom layout wires WeChat, QQ and Weibo third-party login, password
                        // login (which also closes this page), and a plain close action.
                        findViewById(R.id.um).setOnClickListener {
                            ThirdPartyLoginHelper.login(
                                Wechat.NAME
                            )
                        }
                        findViewById(R.id.Ne).setOnClickListener {
                            ThirdPartyLoginHelper.login(
                                QQ.NAME
                            )
                        }
                        findViewById(R.id.tm).setOnClickListener {
                            ThirdPartyLoginHelper.login(
                                SinaWeibo.NAME
                            )
                        }
                        findViewById(R.id.d).setOnClickListener {
                            NavRouter.openPasswordLogin("")
                            quitLoginPage()
                        }
                        findViewById(R.id.wc).setOnClickListener { quitLoginPage() }
                    }
                })
                .build()
        )
        val carrier = verifyHelper!!.currentCarrierName
        // The carrier code picks the name formatted into the slogan, e.g. "CUCC" gives 中国联通.
        val carrierName = carrierNameOf(carrier)
        val sloganText = AppContext.getApp().resources.getString(R.string.m, carrierName)
        // The builder takes image paths as strings, so these integer drawable ids are passed as
        // their decimal text.
        val logBtnBackground = R.drawable.P1.toString()

        val logoPath = R.drawable.A1.toString()
        val checkedPath = R.drawable.J.toString()
        val uncheckedPath = R.drawable.K.toString()
        // Only API 26 takes SCREEN_ORIENTATION_BEHIND, following the activity underneath; every
        // other version requests sensor portrait.
        val screenOrientation = if (Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // Vertical offsets stack the page from top to bottom: logo 74, number 150, slogan 184,
        // privacy 241, login button 301, switch-account 373. The privacy checkbox starts
        // unchecked.
        verifyHelper!!.setAuthUIConfig(
            UMAuthUIConfig.Builder()
                .setPageBackgroundPath("one_key_login_background")
                .setPageBackgroundDrawable(
                    ResourcesCompat.getDrawable(
                        AppContext.getApp().resources,
                        R.drawable.D1, null
                    )
                )
                .setLightColor(true)
                .setStatusBarColor(Color.parseColor("#FFFFFFFF"))
                .setWebViewStatusBarColor(Color.parseColor("#FFFFFFFF"))
                .setWebNavColor(Color.parseColor("#FFFFFFFF"))
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setStatusBarHidden(false)
                .setStatusBarUIFlag(1)
                .setNavHidden(true)
                .setWebNavReturnImgPath(R.drawable.R.toString())
                .setLogoImgPath(logoPath)
                .setLogoWidth(135)
                .setLogoHeight(36)
                .setLogoOffsetY(74)
                .setSloganText(sloganText)
                .setSloganTextSize(14)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(184)
                .setNumberColor(Color.parseColor("#000000"))
                .setNumberSize(24)
                .setNumFieldOffsetY(150)
                .setAppPrivacyOne(AppContext.getApp().resources.getString(R.string.e1), PrivacyUrls.FIRST_PRIVACY_URL)
                .setAppPrivacyTwo(AppContext.getApp().resources.getString(R.string.f1), PrivacyUrls.SECOND_PRIVACY_URL)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#DC0500"))
                .setPrivacyTextSize(12)
                .setCheckboxHidden(false)
                .setPrivacyState(false)
                .setPrivacyBefore(AppContext.getApp().resources.getString(R.string.d1))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setCheckedImgPath(checkedPath)
                .setUncheckedImgPath(uncheckedPath)
                .setCheckBoxHeight(12)
                .setCheckBoxWidth(12)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setProtocolGravity(Gravity.START)
                .setPrivacyMargin(64)
                .setPrivacyOffsetY(241)
                .setLogBtnToastHidden(true)
                .setLogBtnText(AppContext.getApp().resources.getString(R.string.k3))
                .setLogBtnBackgroundPath(logBtnBackground)
                .setLogBtnWidth(315)
                .setLogBtnHeight(44)
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnTextSize(16)
                .setLogBtnOffsetY(301)
                .setSwitchAccText(AppContext.getApp().resources.getString(R.string.C3))
                .setSwitchAccTextColor(Color.parseColor("#999999"))
                .setSwitchAccTextSize(16)
                .setSwitchOffsetY(373)
                .setScreenOrientation(screenOrientation)
                .create()
        )
        // Requested only after every config is set, with 3000 as the timeout; the outcome arrives
        // in tokenListener.
        verifyHelper!!.getLoginToken(AppContext.getApp(), 3000)
    }

    /**
     * Closes the page immediately and opens phone login after a 20 delay, so the phone login
     * screen comes up after the quit has already started.
     */
    @JvmStatic
    fun quitLoginPageDelayed() {
        ThreadUtil.postDelayed(20) { onDelayedTask() }
        quitLoginPage()
    }

    private fun onDelayedTask() {
        NavRouter.openPhoneLogin("")
    }

    /**
     * Null, empty and unrecognised codes all fall back to 中国移动; e.g. "CTCC" gives 中国电信, while
     * "XYZ" gives 中国移动.
     */
    fun carrierNameOf(carrier: String?): String {
        var carrierName = "中国移动"
        if (carrier == null || TextUtils.isEmpty(carrier)) {
            carrierName = "中国移动"
        } else {
            when (carrier) {
                "CMCC" -> {
                    carrierName = "中国移动"
                }
                "CUCC" -> {
                    carrierName = "中国联通"
                }
                "CTCC" -> {
                    carrierName = "中国电信"
                }
            }
        }
        return carrierName
    }

    @JvmStatic
    fun hideLoading() {
        // Called from the token failure path once a parsed failure has been handled, and open to
        // outside callers.
        verifyHelper!!.hideLoginLoading()
    }
}
