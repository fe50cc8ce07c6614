/*
 * Drives a one-tap phone-number login through UMVerifyHelper and passes the resulting carrier
 * token to OneClickLoginPresenter for binding. initLoginSdk creates the presenter, the token and
 * UI-click listeners and the helper, and can pre-warm the auth page. startLogin calls initLoginSdk
 * itself when the helper or presenter is missing, then configures the auth page and requests a
 * token. The token listener stores the token and calls bindMobileByOneClick, whose response comes
 * back through handleLoginResult, which saves the user, routes to follow-up screens or offers an
 * account-choice dialog. All state lives in this singleton object and is shared across these
 * callbacks, and exitLoginPage clears the listeners and presenter so the next startLogin
 * initialises them again.
 */
package app.login

import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.font.NavHelper
import app.lifecycle.ActivityTracker
import app.log.AppLogger
import app.toast.ActivityStack
import app.toast.ToastUtils
import app.util2.CheckUtils
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialog
import cn.daltefen.shrd.bean.CheckVerCode
import cn.daltefen.shrd.bean.UserInfo
import com.google.gson.Gson
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig
import user.session.UserSession
import java.lang.ref.WeakReference

object OneKeyLoginManager {

    /**
     * Carrier token from the latest successful token callback; the account-choice dialog reuses it
     * when it resends the bind request with a different loginType.
     */
    private var token: String? = null
    /**
     * User whose userId is sent with every bind request; startLogin replaces it on each call.
     */
    var userInfo = UserInfo()
    /**
     * Login mode sent to the presenter: "0" after a fresh token, "1" or "2" from the
     * account-choice dialog buttons; handleLoginResult checks it to decide whether to copy
     * threePartyLogin and whether to open nickname setup.
     */
    private var loginType = "0"
    /**
     * When true, a successful result opens the set-new-password screen instead of the nickname
     * check; it is also forwarded to every bind-phone navigation.
     */
    private var bindFlow = false
    private var loginPhone: String? = null
    private var threePartyLogin: String? = null
    /**
     * Presenter that performs the bind request; initLoginSdk creates it lazily and resetState
     * clears it, so a null here means the SDK must be initialised again.
     */
    private var loginService: OneClickLoginPresenter? = null

    private val TAG = OneKeyLoginManager::class.java.simpleName
    private var tokenListener: UMTokenResultListener? = null
    private var uiClickListener: UMAuthUIControlClickListener? = null
    private var verifyHelper: UMVerifyHelper? = null
    /**
     * True from startLogin until an exit path; in onTokenFailed the fallback toast and bind-phone
     * navigation only happen while it is set.
     */
    private var loginInProgress = false
    /**
     * Public flag set to true by exitLoginPage and by the 700000 and 700001 branches of
     * onTokenFailed.
     */
    var loginPageDismissed = false

    /**
     * Records the caller's context in the shared fields first, because the token callback and
     * handleLoginResult read them later. It ends by requesting a login token with a 5000 ms
     * timeout, and the result arrives asynchronously in tokenListener.
     */
    @JvmStatic
    fun startLogin(
        phone: String?,
        threePartyLogin: String?,
        bindFlow: Boolean,
        userInfo: UserInfo
    ) {
        loginInProgress = true
        loginPhone = phone
        this.threePartyLogin = threePartyLogin
        this.bindFlow = bindFlow
        this.userInfo = userInfo
        // After exitLoginPage has cleared loginService, this re-runs initLoginSdk without
        // pre-login callbacks, which also rebuilds both listeners and the helper.
        if (verifyHelper == null || loginService == null) {
            initLoginSdk(null, null, false)
        }
        // Removes the custom views registered by a previous call so the layout below is not added
        // twice.
        verifyHelper!!.removeAuthRegisterXmlConfig()
        verifyHelper!!.removeAuthRegisterViewConfig()
        //添加授权页面自定义布局
        verifyHelper!!.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.F, object : UMAbstractPnsViewDelegate() {
                    // Wires the privacy view in the custom layout to the confirmation dialog.
                    override fun onViewCreated(view: View) {
                        findViewById(R.id.xb)
                            .setOnClickListener { v -> onPrivacyClick(v) }
                    }

                    private fun onPrivacyClick(v: View?) {
                        showPrivacyDialog()
                    }
                })
                .build()
        )
        // OneKeyLoginManager2 turns the carrier identifier into a display name, which is
        // substituted into the slogan string resource.
        val carrierName = verifyHelper!!.currentCarrierName //获取当前运营商标识
        val formattedCarrierName = OneKeyLoginManager2.getCarrierName(carrierName)
        val slogan = App.appContext.resources.getString(R.string.k, formattedCarrierName)
        // The UI config takes image paths as strings, so the drawable resource ids are converted
        // with toString.
        val logBtn = R.drawable.k1.toString()
        val newLogo = R.drawable.Y0.toString()
        val selected = R.drawable.J.toString()
        val unSelected = R.drawable.K.toString()
        // The Y offsets stack the page from top to bottom: logo 74, number field 150, slogan 184,
        // privacy block 241, login button 301, switch-account text 373. Privacy state starts
        // unchecked, so the user must tick the checkbox.
        verifyHelper!!.setAuthUIConfig(
            UMAuthUIConfig.Builder()
                .setPageBackgroundPath("one_key_login_background") //自定义页面背景图片
                .setLightColor(true)
                .setStatusBarColor(Color.parseColor("#FFFFFFFF"))
                .setStatusBarHidden(false)
                .setStatusBarUIFlag(1)
                .setNavHidden(true) //隐藏导航栏
                .setWebNavReturnImgPath(R.drawable.Q.toString()) //导航栏图标返回按钮图片路径
                .setLogoImgPath(newLogo) //尺寸为：logo图片宽，logo图片高
                .setLogoWidth(135).setLogoHeight(36) //logo上面的边距
                .setLogoOffsetY(74)
                .setSloganText(slogan) //自定义改变授权页slogan控件内容
                .setSloganTextSize(14) //自定义改变授权页slogan控件字体大小
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(184)
                .setNumberColor(Color.parseColor("#000000"))
                .setNumberSize(24) //数字距离
                .setNumFieldOffsetY(150)
                .setAppPrivacyOne(
                    ActivityStack.getContext().resources.getString(R.string.Z0),
                    "https://m.portal.example/agreement"
                )
                .setAppPrivacyTwo(
                    ActivityStack.getContext().resources.getString(R.string.a1),
                    "https://m.portal.example/privacy_cy_policy"
                )
                .setAppPrivacyColor(
                    Color.parseColor("#999999"),
                    Color.parseColor("#DC0500")
                )
                .setPrivacyTextSize(12)
                .setCheckboxHidden(false) //是否显示选择框
                .setPrivacyState(false)
                .setPrivacyBefore(App.appContext.resources.getString(R.string.Y0))
                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》") //更换按钮选中未选中状态下的图片
                .setCheckedImgPath(selected)
                .setUncheckedImgPath(unSelected)
                .setCheckBoxHeight(12)
                .setCheckBoxWidth(12)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setProtocolGravity(Gravity.LEFT) // 设置隐私条款布局处于屏幕左对齐
                .setPrivacyMargin(64)
                .setPrivacyOffsetY(241)
                .setLogBtnToastHidden(true)
                .setLogBtnText(App.appContext.resources.getString(R.string.C1))
                .setLogBtnBackgroundPath(logBtn)
                .setLogBtnWidth(315)
                .setLogBtnHeight(44)
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnTextSize(16)
                .setLogBtnOffsetY(301)
                .setSwitchAccText(App.appContext.resources.getString(R.string.n3))
                .setSwitchAccTextColor(Color.parseColor("#999999"))
                .setSwitchAccTextSize(16)
                .setSwitchOffsetY(373)
                .create()
        )
        // Asynchronous: success or failure is delivered to tokenListener, which initLoginSdk
        // registered.
        verifyHelper!!.getLoginToken(App.appContext, 5000)
    }

    /**
     * Shows a confirm/cancel dialog over the top activity; confirm leaves the login page entirely
     * and cancel only closes the dialog. Nothing is shown when no activity is tracked.
     */
    private fun showPrivacyDialog() {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null) {
            val dialog: Dialog = CompatDialog(activity, R.style.c)
            dialog.setContentView(R.layout.c0)
            dialog.findViewById<View>(R.id.c1)!!
                .setOnClickListener { v -> onDialogConfirm(dialog, v) }
            dialog.findViewById<View>(R.id.jg)!!
                .setOnClickListener { v -> onDialogCancel(dialog, v) }
            dialog.show()
        }
    }

    private fun onDialogConfirm(dialog: Dialog, v: View?) {
        dialog.dismiss()
        exitLoginPage()
    }

    private fun onDialogCancel(dialog: Dialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * Sends the user to the bind-phone screen and then tears down the login page and shared state.
     */
    @JvmStatic
    fun onLoginFinished() {
        NavHelper.openBindPhone("5", "3", threePartyLogin, bindFlow)
        exitLoginPage()
    }

    /**
     * Handles the presenter's response to bindMobileByOneClick. Code "200" saves the user,
     * navigates and exits the page, code "6" asks the user to pick an account, and any other code
     * only shows desc as a toast.
     */
    @JvmStatic
    fun handleLoginResult(checkVerCode: CheckVerCode) {
        val userInfo = checkVerCode.userInfo
        if (TextUtils.equals(checkVerCode.code, "200")) {
            if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtils.show(checkVerCode.desc)
            }
            if (userInfo != null) {
                // threePartyLogin is copied onto the user only for loginType "0" or "1", never for
                // "2", and only when it is non-empty.
                if (TextUtils.equals(loginType, "1") || TextUtils.equals(loginType, "0")) {
                    if (!TextUtils.isEmpty(threePartyLogin)) userInfo.threePartyLogin =
                        threePartyLogin
                }
                UserSession.saveUser(userInfo)
            }
            // In the bind flow the user always goes to the new-password screen. Otherwise only a
            // new user with loginType "0" is sent to nickname setup, and everyone else just leaves
            // the page.
            if (bindFlow) {
                NavHelper.openSetNewPassword(1)
            } else {
                if (CheckUtils.isNewUser(userInfo) && TextUtils.equals(loginType, "0")) {
                    NavHelper.openSetNickName(loginPhone, userInfo!!.sname)
                }
            }
            exitLoginPage()
        } else if (TextUtils.equals(checkVerCode.code, "6")) {
            // Masks sname for display: "abcdefg" (length 7) becomes "abcd***", "abcd" (length 4)
            // becomes "a***", and an empty name yields "***".
            val sname = checkVerCode.userInfo.sname
            var hideName: String
            if (sname.length > 4) {
                hideName = sname.substring(0, 4) + "***"
            } else {
                hideName = sname.take(1) + "***"
            }
            // Without a foreground activity the dialog cannot be shown, so the toast is used
            // instead.
            val activity = ActivityTracker.getTopActivity()
            if (activity != null) {
                val dialog: Dialog = CompatDialog(activity, R.style.c)
                dialog.setContentView(R.layout.d0)
                (dialog.findViewById<View>(R.id.w1) as TextView).setText(
                    App.appContext.resources.getString(
                        R.string.x,
                        hideName
                    )
                )
                dialog.findViewById<View>(R.id.c1)!!
                    .setOnClickListener { v -> onDismissClick(dialog, v) }
                dialog.findViewById<View>(R.id.ga)!!
                    .setOnClickListener { v -> onOtherLoginClick(dialog, v) }
                dialog.findViewById<View>(R.id.q5)!!
                    .setOnClickListener { v -> onCurrentLoginClick(dialog, v) }
                dialog.show()
            } else if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtils.show(checkVerCode.desc)
            }
        } else {
            if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtils.show(checkVerCode.desc)
            }
        }
    }

    private fun onDismissClick(dialog: Dialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * Resends the bind with the stored token and loginType "2". The response arrives again in
     * handleLoginResult, where "2" skips both the threePartyLogin copy and the nickname step.
     */
    private fun onOtherLoginClick(dialog: Dialog, v: View?) {
        dialog.dismiss()
        loginType = "2"
        if (loginService != null) loginService!!.bindMobileByOneClick(
            token,
            loginType,
            userInfo.userId
        )
    }

    /**
     * Like the other option but with loginType "1", which keeps the threePartyLogin copy in
     * handleLoginResult while still skipping nickname setup.
     */
    private fun onCurrentLoginClick(dialog: Dialog, v: View?) {
        dialog.dismiss()
        loginType = "1"
        if (loginService != null) loginService!!.bindMobileByOneClick(
            token,
            loginType,
            userInfo.userId
        )
    }

    /**
     * Drops the listeners and the presenter so the next startLogin sees loginService as null and
     * re-initialises. verifyHelper is kept, so quitLoginPage and hideLoginLoading can still be
     * called.
     */
    private fun resetState() {
        tokenListener = null
        uiClickListener = null
        loginService = null
    }

    /**
     * Builds the presenter and listeners and configures the helper. If the CPU check fails or the
     * app info lookup fails, onPreLoginFailed runs and setup stops. The pre-login listener reaches
     * both Runnables through WeakReferences, so a callback whose owner has been collected is
     * skipped.
     */
    @JvmStatic
    fun initLoginSdk(onPreLoginSuccess: Runnable?, onPreLoginFailed: Runnable?, preLogin: Boolean) {
        // Returns before creating anything, leaving verifyHelper and loginService as they were.
        if (!CheckUtils.isNonX86Cpu()) {
            onPreLoginFailed?.run()
            return
        }
        if (loginService == null) loginService = OneClickLoginPresenter(null)
        val onPreLoginSuccessWeakReference = WeakReference(onPreLoginSuccess)
        val onPreLoginFailedWeakReference = WeakReference(onPreLoginFailed)
        tokenListener = object : UMTokenResultListener {
            override fun onTokenSuccess(s: String) {
                AppLogger.log(
                    TAG,
                    "UMTokenResultListener, onTokenSuccess"
                )
                // A payload that cannot be parsed leaves umTokenRet null, and the callback then
                // does nothing more.
                var umTokenRet: UMTokenRet? = null
                try {
                    umTokenRet = Gson().fromJson(s, UMTokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (umTokenRet != null && !TextUtils.isEmpty(umTokenRet.code)) {
                    // Only code 600000 starts the bind, and other codes are ignored. loginType is
                    // reset to "0" so a fresh token is never sent with a choice left over from the
                    // dialog.
                    if (TextUtils.equals("600000", umTokenRet.code)) {
                        token = umTokenRet.token
                        if (loginService != null && !TextUtils.isEmpty(token)) {
                            loginType = "0"
                            loginService!!.bindMobileByOneClick(token, loginType, userInfo.userId)
                        }
                    }
                }
            }

            override fun onTokenFailed(s: String) {
                AppLogger.log(
                    TAG,
                    "UMTokenResultListener, onTokenFailed:$s"
                )
                // Unlike the branches below, a parse failure returns here without calling
                // hideLoading.
                var umTokenRet: UMTokenRet? = null
                try {
                    umTokenRet = Gson().fromJson(s, UMTokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                if (umTokenRet != null && !TextUtils.isEmpty(umTokenRet.code)) {
                    // 700000 and 700001 both close out the state without a toast, and 700001 also
                    // opens the bind-phone screen with userInfo. Any other code, or an empty code,
                    // shows a toast and falls back to bind-phone only while loginInProgress, so
                    // failures after an exit stay silent.
                    if (TextUtils.equals("700000", umTokenRet.code)) {
                        loginInProgress = false
                        OneKeyLoginManager.loginPageDismissed = true
                        resetState()
                    } else if (TextUtils.equals("700001", umTokenRet.code)) {
                        loginInProgress = false
                        OneKeyLoginManager.loginPageDismissed = true
                        resetState()
                        NavHelper.openBindPhone("5", "3", threePartyLogin, bindFlow, userInfo)
                    } else if (loginInProgress) {
                        ToastUtils.show(
                            App.appContext.resources.getString(R.string.p)
                        )
                        NavHelper.openBindPhone("5", "3", threePartyLogin, bindFlow)
                        exitLoginPage()
                    }
                } else if (loginInProgress) {
                    ToastUtils.show(
                        App.appContext.resources.getString(R.string.b1)
                    )
                    NavHelper.openBindPhone("5", "3", threePartyLogin, bindFlow)
                    exitLoginPage()
                }
                // Runs for every parsed failure, including branches that have already exited the
                // page.
                hideLoading()
            }
        }
        uiClickListener =
            UMAuthUIControlClickListener { code: String, context: Context?, s1: String ->
                onUiClick(
                    code,
                    context,
                    s1
                )
            }
        // The helper instance is obtained with the token listener, and setAuthListener below
        // registers the same listener again.
        verifyHelper =
            UMVerifyHelper.getInstance(App.appContext, tokenListener)
        var info: ApplicationInfo? = null
        try {
            info = App.appContext.packageManager.getApplicationInfo(
                App.appContext.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Without the application info the auth secret cannot be read, so initialisation stops
        // after signalling failure; verifyHelper is already assigned by this point.
        if (info == null) {
            onPreLoginFailed?.run()
            return
        }
        // Reads the auth secret from the manifest meta-data entry UMENG_AUTH_SECRET and hands it
        // to the helper before the environment check.
        val umengAuthSecret = info.metaData.getString("UMENG_AUTH_SECRET")
        verifyHelper!!.setAuthSDKInfo(umengAuthSecret)
        verifyHelper!!.checkEnvAvailable(2)
        verifyHelper!!.setAuthListener(tokenListener)
        verifyHelper!!.setUIClickListener(uiClickListener)
        verifyHelper!!.setLoggerEnable(true)
        // With preLogin the auth page is pre-warmed with a 5000 ms timeout and the outcome picks
        // the Runnable; without it, success is signalled at once.
        if (preLogin) {
            verifyHelper!!.accelerateLoginPage(
                5000,
                object : UMPreLoginResultListener {
                    override fun onTokenSuccess(vendor: String) {
                        AppLogger.log(
                            TAG,
                            "UMPreLoginResultListener, onTokenSuccess:$vendor"
                        )
                        val onPreLoginSuccess =
                            onPreLoginSuccessWeakReference.get()
                        onPreLoginSuccess?.run()
                    }

                    override fun onTokenFailed(vendor: String, s: String) {
                        AppLogger.log(
                            TAG,
                            "UMPreLoginResultListener, onTokenFailed:$vendor, $s"
                        )
                        // The parsed value is not used; whether or not parsing throws, the failure
                        // Runnable runs exactly once.
                        try {
                            val umTokenRet = Gson().fromJson(s, UMTokenRet::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val onPreLoginFailed =
                                onPreLoginFailedWeakReference.get()
                            onPreLoginFailed?.run()
                            return
                        }
                        val onPreLoginFailed =
                            onPreLoginFailedWeakReference.get()
                        onPreLoginFailed?.run()
                    }
                })
        } else {
            onPreLoginSuccess?.run()
        }
    }

    /**
     * For code 700002, a message that contains "false" but not "true" shows the hint toast; all
     * other UI events are only logged.
     */
    private fun onUiClick(code: String, context: Context?, message: String) {
        AppLogger.log(
            TAG,
            "onClick, s=" + code + ",s1=" + message
        )
        if (TextUtils.equals(code, "700002") && !message.contains("true")) {
            if (message.contains("false")) {
                ToastUtils.show(
                    App.appContext.resources.getString(R.string.C)
                )
            }
        }
    }

    /**
     * Marks the flow finished and clears the shared state before closing the auth page, which
     * relies on initLoginSdk having set verifyHelper.
     */
    fun exitLoginPage() {
        loginInProgress = false
        loginPageDismissed = true
        resetState()
        verifyHelper!!.quitLoginPage()
    }

    /**
     * Hides the helper's loading indicator; onTokenFailed calls it at the end of every failure
     * whose payload parsed.
     */
    @JvmStatic
    fun hideLoading() {
        verifyHelper!!.hideLoginLoading()
    }
}
