/*
 * Runs a carrier one-key phone login through the UMVerify SDK and routes the app to bind-phone,
 * set-password or nickname screens afterwards. prepareAndVerify builds the SDK helper, the token
 * and click listeners and a LoginService, and can optionally pre-fetch before reporting through
 * callbacks. showLoginPage stores the caller's state, prepares on demand, styles the auth page and
 * asks for a token. A token result leads to loginByToken, and the server reply comes back through
 * handleVerifyResult. All state lives in singleton fields, which finishLogin and resetState clear.
 * hideLoading and finishLogin need verifyHelper to have been created first.
 */
package login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialog
import cn.daltefen.shrd.bean.CheckVerCode
import cn.daltefen.shrd.bean.MineUsersData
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
import log.Logger
import user.UserManager
import common.AppContext
import app.toast.ToastUtils as ToastUtil
import config.PrivacyUrls
import app.route.NavRouter
import account.AccountCheck
import app.toast.ActivityStack
import task.TaskUtil
import java.lang.ref.WeakReference

/**
 * A single object holds every field, so only one login flow can be tracked at a time and each call
 * sees what the previous one left.
 */
object OneKeyLoginManager {

    /** [UMVerifyHelper] */
    private var verifyHelper: UMVerifyHelper? = null

    /** [UMTokenResultListener] */
    private var tokenListener: UMTokenResultListener? = null

    /** [UMAuthUIControlClickListener] */
    private var uiClickListener: UMAuthUIControlClickListener? = null

    /** 获取token */
    private var token: String? = null

    /** 登录手机号码 */
    private var phoneNumber: String? = null

    /** 三方登录类型 */
    private var threePartyLogin: String? = null

    /** 登录业务类 */
    private var loginService: LoginService? = null

    /** 登录类型 */
    private var loginType: String = "0"

    /** 是否绑定手机号 */
    private var needBindPhone: Boolean = false

    /** 当前用户信息 */
    private var currentUser: UserInfo = UserInfo()

    private val logTag: String = OneKeyLoginManager::class.java.simpleName

    /**
     * 准备并开始一键登录
     *
     * @param onSuccess 准备就绪回调
     * @param onFail 准备失败回调
     * @param needPreLogin 是否需要预取号
     */
    @JvmStatic
    fun prepareAndVerify(
        onSuccess: Runnable?, onFail: Runnable?, needPreLogin: Boolean
    ) {
        // When offline, the fail callback runs at once and no SDK objects are built.
        if (!AccountCheck.isOnline()) {
            onFail?.run()
            return
        }

        // An existing service is kept, so repeated prepares reuse it until resetState drops it.
        if (loginService == null) {
            loginService = LoginService(null)
        }

        // 用 WeakReference 持有成功和失败回调
        val tmpOnSuccess = WeakReference(onSuccess)
        // The pre-login callbacks fire later from the SDK; a Runnable held by nothing else may be
        // collected first, and then neither callback runs.
        val tmpOnFail = WeakReference(onFail)

        // A new listener replaces the old one on every prepare; both callbacks parse the raw JSON
        // into UMTokenRet and return silently on a parse error.
        tokenListener = object : UMTokenResultListener {
            override fun onTokenSuccess(ret: String) {
                Logger.logWithTag(logTag, "UMTokenResultListener, onTokenSuccess")
                val tokenRet: UMTokenRet?
                try {
                    tokenRet = Gson().fromJson(ret, UMTokenRet::class.java)
                } catch (e: Exception) {
                    Logger.logWithTag(
                        logTag,
                        "UMTokenResultListener error:" + e.message,
                    )
                    e.printStackTrace()
                    return
                }
                if (tokenRet != null && !TextUtils.isEmpty(tokenRet.code)) {
                    // Only code "600000" with a non-empty token starts the server login; any other
                    // code reaching onTokenSuccess is logged and otherwise ignored.
                    if (TextUtils.equals("600000", tokenRet.code)) {
                        Logger.logMessage("UMTokenResultListener , 600000 成功")
                        token = tokenRet.token
                        if (loginService != null && !TextUtils.isEmpty(token)) {
                            // The type is reset to "0" before sending, so handleVerifyResult
                            // treats the reply as a plain token login even after an earlier retry
                            // set "1" or "2".
                            loginType = "0"
                            loginService!!.loginByToken(token, "0", getCurrentUser().userId)
                        }
                    }
                }
            }

            override fun onTokenFailed(ret: String) {
                Logger.logWithTag(logTag, "UMTokenResultListener, onTokenFailed:$ret")
                val tokenRet: UMTokenRet?
                try {
                    tokenRet = Gson().fromJson(ret, UMTokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                if (tokenRet != null && !TextUtils.isEmpty(tokenRet.code)) {
                    // "700000" and "700001" both end the flow and drop the listeners and service
                    // without quitting the page, and "700001" also opens bind-phone. Any other
                    // code acts only while authInProgress is true: it shows a toast, routes to
                    // bind-phone and calls finishLogin.
                    if (TextUtils.equals("700000", tokenRet.code)) {
                        authInProgress = false
                        setLoginPageClosed(true)
                        resetState()
                    } else if (TextUtils.equals("700001", tokenRet.code)) {
                        authInProgress = false
                        setLoginPageClosed(true)
                        resetState()
                        NavRouter.openBindPhone("5", "3", threePartyLogin, needBindPhone, getCurrentUser())
                    } else if (authInProgress) {
                        ToastUtil.show(AppContext.getApp().resources.getString(R.string.r))
                        NavRouter.openBindPhone("5", "3", threePartyLogin, needBindPhone, getCurrentUser())
                        finishLogin()
                    }
                } else {
                    // A result with no code, or JSON that parses to null, takes the same path as
                    // an unknown code but shows a different message.
                    if (authInProgress) {
                        ToastUtil.show(AppContext.getApp().resources.getString(R.string.g1))
                        NavRouter.openBindPhone("5", "3", threePartyLogin, needBindPhone, getCurrentUser())
                        finishLogin()
                    }
                }
                // Runs after every parsed failure, including the reset branches, so verifyHelper
                // must still exist here.
                hideLoading()
            }
        }

        uiClickListener =
            UMAuthUIControlClickListener { s: String, context: Context?, s1: String ->
                Logger.logWithTag(logTag, "onClick, s=$s,s1=$s1")
                // The toast needs code "700002" and an s1 that contains "false" but not "true"; an
                // s1 containing both words shows nothing.
                if (TextUtils.equals(s, "700002") && !s1.contains("true") && s1.contains("false")) {
                    ToastUtil.show(AppContext.getApp().resources.getString(R.string.E))
                }
            }

        // The token listener is handed over here and set again through setAuthListener below, so
        // both registration paths point at the same object.
        verifyHelper = UMVerifyHelper.getInstance(
            AppContext.getApp(), tokenListener
        )

        // The package info is only checked for presence and its meta-data is not read; if the
        // lookup fails, onFail runs and the helper stays created but unconfigured.
        var info: ApplicationInfo? = null
        try {
            info = AppContext.getApp().packageManager.getApplicationInfo(
                AppContext.getApp().packageName, PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (info == null) {
            onFail?.run()
            return
        }
        verifyHelper!!.apply {
            setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO")
            checkEnvAvailable(2)
            setAuthListener(tokenListener)
            setUIClickListener(uiClickListener)
            setLoggerEnable(true)
        }
        if (needPreLogin) {
            // With pre-login, success or failure is reported only when the SDK answers within the
            // 5000 timeout passed here.
            verifyHelper!!.accelerateLoginPage(5000, object : UMPreLoginResultListener {
                override fun onTokenSuccess(vendor: String) {
                    Logger.logWithTag(logTag, "UMPreLoginResultListener, onTokenSuccess:$vendor")
                    val callback: Runnable? = tmpOnSuccess.get()
                    callback?.run()
                }

                override fun onTokenFailed(vendor: String, ret: String) {
                    Logger.logWithTag(
                        logTag,
                        "UMPreLoginResultListener, onTokenFailed:" + vendor + ", " + ret
                    )
                    // The fail callback runs whether or not ret parses, so a caller sees the same
                    // outcome for any pre-login failure.
                    try {
                        Gson().fromJson(
                            ret, UMTokenRet::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val callback = tmpOnFail.get()
                        callback?.run()
                        return
                    }
                    val callback = tmpOnFail.get()
                    callback?.run()
                }
            })
        } else {
            // Without pre-login, success is reported synchronously, before the SDK has returned
            // any result.
            onSuccess?.run()
        }
    }

    /**
     * 显示登录界面
     *
     * @param phoneNumber 手机号
     */
    @JvmStatic
    fun showLoginPage(phoneNumber: String?, threePartyCode: String?, isNeedBindPhone: Boolean, userInfo: UserInfo) {
        // Setting this lets later token failures with unlisted codes route to bind-phone and close
        // the page.
        this.authInProgress = true
        this.phoneNumber = phoneNumber
        this.threePartyLogin = threePartyCode
        this.needBindPhone = isNeedBindPhone
        this.currentUser = userInfo

        // Prepares without pre-login and with null callbacks; if prepare bails out and leaves the
        // helper null, the ?.apply below skips the whole setup and no page appears.
        if (verifyHelper == null || loginService == null) {
            prepareAndVerify(
                onSuccess = null,
                onFail = null,
                needPreLogin = false
            )
        }
        verifyHelper?.apply {
            // 删除自定义控件的xml配置
            removeAuthRegisterXmlConfig()
            // 删除其他控件的配置
            removeAuthRegisterViewConfig()
            // 自定义xml控件
            addAuthRegisterXmlConfig(
                UMAuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.R, object : UMAbstractPnsViewDelegate() {
                        override fun onViewCreated(view: View) {
                            // The custom layout's wc view opens the privacy dialog instead of
                            // starting the login.
                            findViewById(R.id.wc).setOnClickListener {
                                openPrivacyDialog()
                            }
                        }
                    }).build()
            )
            val resources: Resources = AppContext.getApp().resources
            val currentCarrierName: String = getCurrentCarrierName()
            val carrierName: String = OneKeyLogin.carrierNameOf(currentCarrierName)

            // The carrier name mapped by OneKeyLogin.carrierNameOf is filled into the R.string.m
            // template to form the slogan.
            val sloganText: String = resources.getString(R.string.m, carrierName)
            val logBtnBackground: String =
                R.drawable.P1.toString()
            val logoImage: String = R.drawable.A1.toString()
            val checkedImage: String = R.drawable.J.toString()
            val uncheckedImage: String = R.drawable.K.toString()

            // Vertical offsets stack the page top to bottom: logo 74, number 150, slogan 184,
            // privacy 241, button 301 and switch text 373. The privacy box starts unchecked.
            val authUIConfig = UMAuthUIConfig.Builder()
                .setPageBackgroundPath("one_key_login_background")
                .setLightColor(true)
                .setStatusBarColor(Color.parseColor("#FFFFFFFF"))
                .setStatusBarHidden(false)
                .setStatusBarUIFlag(1)
                .setNavHidden(true)
                .setWebNavReturnImgPath(R.drawable.R.toString())
                .setLogoImgPath(logoImage)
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
                .setAppPrivacyOne(resources.getString(R.string.e1), PrivacyUrls.PRIVACY_ONE_URL)
                .setAppPrivacyTwo(resources.getString(R.string.f1), PrivacyUrls.PRIVACY_TWO_URL)
                .setAppPrivacyColor(
                    Color.parseColor("#999999"), Color.parseColor(
                        "#DC0500"
                    )
                )
                .setPrivacyTextSize(12)
                .setCheckboxHidden(false)
                .setPrivacyState(false)
                .setPrivacyBefore(resources.getString(R.string.d1))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setCheckedImgPath(checkedImage)
                .setUncheckedImgPath(uncheckedImage)
                .setCheckBoxHeight(12)
                .setCheckBoxWidth(12)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setProtocolGravity(Gravity.LEFT)
                .setPrivacyMargin(64)
                .setPrivacyOffsetY(241)
                .setLogBtnToastHidden(true)
                .setLogBtnText(resources.getString(R.string.H1))
                .setLogBtnBackgroundPath(logBtnBackground)
                .setLogBtnWidth(315)
                .setLogBtnHeight(44)
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnTextSize(16)
                .setLogBtnOffsetY(301)
                .setSwitchAccText(resources.getString(R.string.C3))
                .setSwitchAccTextColor(Color.parseColor("#999999"))
                .setSwitchAccTextSize(16)
                .setSwitchOffsetY(373)
                .create()
            setAuthUIConfig(authUIConfig)
            // The token request uses a 5000 timeout, and its outcome arrives in tokenListener, not
            // here.
            getLoginToken(AppContext.getApp(), 5000)
        }
    }

    private fun openPrivacyDialog() {
        // Without a top activity, nothing is shown. In the dialog, n1 closes it and ends the whole
        // login, while wh only closes the dialog.
        val topActivity: Activity? = ActivityStack.top()
        if (topActivity != null) {
            val customBuilder: Dialog =
                CompatDialog(topActivity, R.style.e)

            customBuilder.setContentView(R.layout.o0)
            customBuilder.findViewById<View>(R.id.n1)!!.setOnClickListener {
                customBuilder.dismiss()
                finishLogin()
            }
            customBuilder.findViewById<View>(R.id.wh)!!.setOnClickListener { customBuilder.dismiss() }
            customBuilder.show()
        }
    }

    @JvmStatic
    fun completeLogin() {
        // Uses the stored caller state directly, then ends the flow the same way the token-failure
        // branches do.
        NavRouter.openBindPhone("5", "3", threePartyLogin, needBindPhone, currentUser)
        finishLogin()
    }

    /**
     * 处理验证结果
     */
    @JvmStatic
    fun handleVerifyResult(checkVerCode: CheckVerCode) {
        val data: MineUsersData? = checkVerCode.data
        val userInfo: UserInfo? = data?.userInfo
        // Three outcomes: "200" saves the user and leaves, "6" with a user offers a retry dialog,
        // and anything else only shows desc.
        if (TextUtils.equals(checkVerCode.code, "200")) {
            if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtil.show(checkVerCode.desc)
            }
            if (userInfo != null) {
                // Type "2" retries keep the server's threePartyLogin value; only "0" and "1"
                // overwrite it with the stored code.
                if (TextUtils.equals(loginType, "1") || TextUtils.equals(
                        loginType, "0"
                    )
                ) {
                    if (!TextUtils.isEmpty(threePartyLogin)) {
                        userInfo.threePartyLogin = threePartyLogin
                    }
                }
                // The save is handed to TaskUtil.post with this object instead of running inline.
                TaskUtil.post(this) { UserManager.save(userInfo) }
            }
            // needBindPhone takes priority; the nickname page opens only for a type "0" login that
            // AccountCheck says needs one.
            if (needBindPhone) {
                NavRouter.openSetPassword(1)
            } else if (AccountCheck.isNeedSetNickName(userInfo)) {
                if (TextUtils.equals(loginType, "0")) {
                    NavRouter.openSetNickName(phoneNumber, userInfo!!.sname)
                }
            }

            finishLogin()
        } else if (TextUtils.equals(checkVerCode.code, "6") && userInfo != null) {
            var subStr: String
            val sname: String = userInfo.sname
            // Masks the name: "abcdefg" becomes "abcd***", "abcd" becomes "a***" and an empty name
            // becomes "***".
            if (sname.length > 4) {
                subStr = sname.substring(0, 4)
                subStr += "***"
            } else {
                subStr = sname.take(1)
                subStr += "***"
            }
            val topActivity = ActivityStack.top()
            if (topActivity != null) {
                val customBuilder: Dialog =
                    CompatDialog(topActivity, R.style.e)
                customBuilder.setContentView(R.layout.p0)
                (customBuilder.findViewById<View>(R.id.G1) as TextView).text =
                    AppContext.getApp().resources.getString(R.string.z, subStr)
                customBuilder.findViewById<View>(R.id.n1)!!.setOnClickListener {
                    customBuilder.dismiss()
                }
                // Za retries with type "2" and K5 with type "1", reusing the stored token and user
                // id; each reply comes back into handleVerifyResult. n1 only closes the dialog and
                // leaves the flow open.
                customBuilder.findViewById<View>(R.id.Za)!!
                    .setOnClickListener {
                        customBuilder.dismiss()
                        loginType = "2"

                        loginService?.loginByToken(
                            token,
                            "2",
                            currentUser.userId
                        )
                    }
                customBuilder.findViewById<View>(R.id.K5)!!
                    .setOnClickListener {
                        customBuilder.dismiss()
                        loginType = "1"

                        loginService?.loginByToken(
                            token,
                            "1",
                            currentUser.userId
                        )
                    }
                customBuilder.show()
            } else {
                // Without a top activity, the dialog cannot be built, so only the server's desc is
                // shown.
                if (!TextUtils.isEmpty(checkVerCode.desc)) {
                    ToastUtil.show(checkVerCode.desc)
                }
            }
        } else {
            if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtil.show(checkVerCode.desc)
            }
        }
    }

    /**
     * 重置状态。
     */
    private fun resetState() {
        // Keeps verifyHelper, token and the caller fields; the next prepareAndVerify rebuilds the
        // listeners and the service.
        tokenListener = null
        uiClickListener = null
        loginService = null
    }

    /**
     * 完成登录。
     */
    fun finishLogin() {
        // Clears the flags and listeners before quitting the SDK page, and needs verifyHelper to
        // be non-null.
        authInProgress = false
        loginPageClosed = true
        resetState()
        verifyHelper!!.quitLoginPage()
    }

    /**
     * Set true only in showLoginPage; it is cleared by finishLogin and by the "700000" and
     * "700001" branches.
     */
    private var authInProgress: Boolean = false
    private var loginPageClosed: Boolean = false

    @JvmStatic
    fun hideLoading() {
        // Called after every parsed token failure and needs a created helper.
        verifyHelper!!.hideLoginLoading()
    }

    fun setLoginPageClosed(loginPageClosed: Boolean) {
        OneKeyLoginManager.loginPageClosed = loginPageClosed
    }

    fun getCurrentUser(): UserInfo {
        return currentUser
    }
}
