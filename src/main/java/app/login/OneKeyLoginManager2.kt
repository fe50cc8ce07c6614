/*
 * Runs one-tap phone-number login through the verify SDK, with all state held in a singleton.
 * startAuth builds a token listener and a UI click listener, hands them to a new SDK helper and
 * preloads the login page, then reports the outcome to the caller's success or failure runnable.
 * showLoginPage installs a custom layout and UI config, then asks for a login token. That token
 * goes to the presenter, and handleVerifyResult then saves the user and closes the page. The
 * fields mUMVerifyHelper, callback, loginPageShowing and loginFinished are shared by every path,
 * and finishLogin resets them, so the next showLoginPage runs startAuth again.
 */
package app.login

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.font.NavHelper
import app.log.AppLogger
import app.rx.RxHelper
import app.toast.ActivityStack
import app.toast.ToastUtils
import app.util2.CheckUtils
import app.login.ThirdPartyLoginHelper as ThirdPartyLogin
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.CheckVerCode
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

/**
 * 一键登录管理类（单例）
 *
 * 封装友盟一键登录 SDK 的预取号、拉起授权页及结果回调处理。
 */
object OneKeyLoginManager2 {

    /** 友盟一键登录 SDK 辅助类 */
    private var mUMVerifyHelper: UMVerifyHelper? = null

    /** 授权结果监听器 */
    private var tokenResultListener: UMTokenResultListener? = null

    /** 授权页 UI 点击事件监听 */
    private var clickListener: UMAuthUIControlClickListener? = null

    /** 最后一次成功获取的登录 Token */
    private var token: String? = null

    /** 登录流程是否已结束 */
    var loginFinished = false

    /** 拿到登录 Token 后负责发起一键登录 */
    private var callback: OneClickLoginPresenter? = null

    /** 授权页当前是否处于显示状态 */
    private var loginPageShowing = false

    /** TAG 统一用于日志打印 */
    private val TAG = OneKeyLoginManager2::class.java.simpleName

    /**
     * 清除所有监听器引用，防止内存泄漏。
     */
    private fun clearListeners() {
        // Setting callback to null has two effects: the next showLoginPage runs startAuth again
        // before showing the page, and onTokenSuccess skips loginByOneClick while callback is
        // null.
        tokenResultListener = null
        clickListener = null
        callback = null
    }

    /**
     * Sets up the verify helper and preloads the login page. success runs when preloading
     * succeeds. failure runs on an x86 CPU, when package info cannot be read, or when preloading
     * fails. Both runnables are held only through weak references inside the listeners, so the
     * caller must keep them reachable until a callback fires.
     */
    @JvmStatic
    fun startAuth(success: Runnable?, failure: Runnable?) {
        // Returns before the SDK is touched, so mUMVerifyHelper keeps its old value. On a first
        // call that value is null, and showLoginPage then falls back to phone login.
        if (!CheckUtils.isNonX86Cpu()) {
            failure?.run()
            return
        }
        // An existing presenter is kept, so one presenter receives the tokens across repeated
        // startAuth calls.
        if (callback == null) callback = OneClickLoginPresenter(null)
        // 预取成功回调
        val mOnSuccessRunnable = WeakReference<Runnable?>(success)
        // 失败回调
        val mOnFailureRunnable = WeakReference<Runnable?>(failure)

        // The same listener is given to getInstance and to setAuthListener, so it receives the
        // result of getLoginToken. Its failure path checks loginPageShowing to decide whether a
        // failure belongs to a visible page or to the caller's failure runnable.
        tokenResultListener = object : UMTokenResultListener {
            override fun onTokenFailed(s: String) {
                AppLogger.log(TAG, "UMTokenResultListener, onTokenFailed:$s")

                val tokenRet: UMTokenRet?
                try {
                    tokenRet = Gson().fromJson(s, UMTokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // When the payload cannot be parsed, the method returns early and hideLoading
                    // is skipped as well.
                    return
                }
                // With no parsable code, a visible page shows a toast, schedules phone login after
                // 2000 ms and closes the page at once. When no page is visible, only the caller's
                // failure runnable runs.
                if (tokenRet == null || TextUtils.isEmpty(tokenRet.code)) {
                    if (loginPageShowing) {
                        ToastUtils.show(App.appContext.resources.getString(R.string.b1))
                        RxHelper.delayMillis(2000) {
                            NavHelper.openPhoneLogin("")
                        }
                        finishLogin()
                    } else {
                        val mOnFailureRunnable = mOnFailureRunnable.get()
                        mOnFailureRunnable?.run()
                    }
                } else {
                    // Code 700000 only resets the flags and listeners. It does no navigation and
                    // does not call quitLoginPage.
                    if (TextUtils.equals("700000", tokenRet.code)) {
                        loginPageShowing = false
                        loginFinished = true
                        clearListeners()
                    } else {
                        // Code 700001 resets state like 700000 and opens phone login right away,
                        // with no toast or delay. Any other code is handled only while the page is
                        // showing; otherwise nothing happens apart from hideLoading.
                        if (TextUtils.equals("700001", tokenRet.code)) {
                            loginPageShowing = false
                            loginFinished = true
                            clearListeners()
                            NavHelper.openPhoneLogin("")
                        } else if (loginPageShowing) {
                            ToastUtils.show(App.appContext.resources.getString(R.string.b1))
                            RxHelper.delayMillis(2000) {
                                NavHelper.openPhoneLogin("")
                            }
                            finishLogin()
                        }
                    }
                }
                // Runs after every parsed failure result, whichever branch was taken.
                hideLoading()
            }

            override fun onTokenSuccess(s: String) {
                // 返回内容含登录 token，不写入日志
                AppLogger.log(TAG, "UMTokenResultListener, onTokenSuccess")

                val mTokenRet: UMTokenRet?
                try {
                    mTokenRet = Gson().fromJson(s, UMTokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                if (mTokenRet != null && !TextUtils.isEmpty(mTokenRet.code)) {
                    // Only code 600000 has its token used. The token is stored in the token field
                    // and passed to the presenter, but only when it is non-empty and a presenter
                    // exists; other codes are ignored.
                    if (TextUtils.equals("600000", mTokenRet.code)) {
                        token = mTokenRet.token
                        if (!TextUtils.isEmpty(token) && callback != null) {
                            callback!!.loginByOneClick(token)
                        }
                    }
                }
            }
        }

        // 初始化 UI 点击事件监听
        clickListener = UMAuthUIControlClickListener { viewType: String, index: Context?, from: String ->
            onAuthUiClick(viewType, index, from)
        }
        // The helper is created with the token listener here, and the same listener is registered
        // again through setAuthListener below.
        mUMVerifyHelper = UMVerifyHelper.getInstance(App.appContext, tokenResultListener)
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = App.appContext.packageManager.getApplicationInfo(
                App.appContext.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // 获取应用信息失败时直接回调失败
        if (applicationInfo == null) {
            // Calls failure directly rather than through the weak reference, and returns before
            // any SDK configuration is done.
            failure?.run()
            return
        }
        // Reads the auth secret from manifest meta-data under the key UMENG_AUTH_SECRET. It is set
        // before the environment check and the preload call that follow.
        mUMVerifyHelper!!.setAuthSDKInfo(applicationInfo.metaData.getString("UMENG_AUTH_SECRET"))
        // 检查当前环境是否可用
        mUMVerifyHelper!!.checkEnvAvailable(2)
        // 注册认证结果监听
        mUMVerifyHelper!!.setAuthListener(tokenResultListener)
        // 设置授权页控件点击监听
        mUMVerifyHelper!!.setUIClickListener(clickListener)
        // 打开 SDK 日志输出
        mUMVerifyHelper!!.setLoggerEnable(true)
        AppLogger.infoTag(TAG, "正在调用预取号接口，请等待回调结果后进行其他操作")

        // 预取号，加速授权页拉起
        mUMVerifyHelper!!.accelerateLoginPage(5000, object : UMPreLoginResultListener {
            // Preload success only runs the caller's success runnable and changes no state flag.
            override fun onTokenSuccess(vendor: String) {
                AppLogger.log(TAG, "UMPreLoginResultListener, onTokenSuccess:$vendor")
                val mOnSuccessRunnable = mOnSuccessRunnable.get()
                mOnSuccessRunnable?.run()
            }

            // Whether or not ret parses as JSON, the caller's failure runnable runs once.
            override fun onTokenFailed(vendor: String, ret: String) {
                AppLogger.log(TAG, "UMPreLoginResultListener, onTokenFailed:$vendor, $ret")
                val mTokenRet: UMTokenRet?
                try {
                    mTokenRet = Gson().fromJson(ret, UMTokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val mOnFailureRunnable = mOnFailureRunnable.get()
                    mOnFailureRunnable?.run()
                    return
                }
                val mOnFailureRunnable = mOnFailureRunnable.get()
                mOnFailureRunnable?.run()
            }
        })
    }

    /**
     * 授权页控件点击回调：记录日志，满足条件时弹出提示
     */
    private fun onAuthUiClick(viewType: String, index: Context?, from: String) {
        AppLogger.log(TAG, "onClick, s=$viewType,s1=$from")
        // The toast shows only for viewType 700002 when from contains "false" but not "true". For
        // example, from = "false" shows it, while "true,false" does not. The index argument is
        // used only for logging.
        if (TextUtils.equals(viewType, "700002") && !from.contains("true") && from.contains("false")) {
            ToastUtils.show(App.appContext.resources.getString(R.string.C))
        }
    }

    /**
     * 处理一键登录校验结果
     */
    @JvmStatic
    fun handleVerifyResult(resultCode: CheckVerCode) {
        // Only code "200" with non-null data and userInfo saves the session and closes the page. A
        // 200 that lacks either leaves the page open with no message, and any other code shows
        // desc if it is non-empty.
        if (TextUtils.equals(resultCode.code, "200")) {
            val data = resultCode.data
            if (data != null) {
                val userInfo = data.userInfo
                if (userInfo != null) {
                    // Both branches save the user before finishLogin. New users are then sent to
                    // openSetNickName("2", ""), and existing users get a success toast instead.
                    if (CheckUtils.isNewUser(userInfo)) {
                        UserSession.saveUser(userInfo)
                        NavHelper.openSetNickName("2", "")
                        finishLogin()
                    } else {
                        ToastUtils.show(App.appContext.resources.getString(R.string.c1))
                        UserSession.saveUser(userInfo)
                        finishLogin()
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(resultCode.desc)) {
                ToastUtils.show(resultCode.desc)
            }
        }
    }

    /**
     * Resets both flags, drops the listeners and quits the SDK page. mUMVerifyHelper must already
     * have been created by startAuth, because it is dereferenced with !!.
     */
    @JvmStatic
    fun finishLogin() {
        loginPageShowing = false
        loginFinished = true
        clearListeners()
        mUMVerifyHelper!!.quitLoginPage()
    }

    /**
     * 拉起一键登录授权页
     *
     * 若 SDK 尚未初始化则先初始化并预取号。授权页追加自定义布局，
     * 包含微信/QQ/微博等登录入口。
     */
    @JvmStatic
    fun showLoginPage(pageType: String?) {
        // Set before startAuth runs, so any token failure that arrives from here on is treated as
        // a failure of the visible page.
        loginPageShowing = true
        // After finishLogin the callback is null, so each new showing runs startAuth with null
        // runnables, which rebuilds the listeners and preloads again.
        if (mUMVerifyHelper == null || callback == null) {
            // 尚未初始化时先初始化并预取号
            startAuth(null, null)
        }
        // SDK 未能初始化时不拉起授权页，改用手机号登录
        if (mUMVerifyHelper == null) {
            // Reached only when startAuth returned before creating the helper, for example on an
            // x86 CPU during the first call.
            loginPageShowing = false
            NavHelper.openPhoneLogin("")
            return
        }

        // 构造授权页自定义布局，包含第三方登录等入口
        val mAuthRegisterXmlConfig = UMAuthRegisterXmlConfig.Builder()
            .setLayout(
                R.layout.G,
                object : UMAbstractPnsViewDelegate() {
                    // 获取自定义布局中的控件并设置点击事件
                    override fun onViewCreated(view: View) {
                        // Each control in custom layout G starts a login action. The
                        // account-password and xb controls also call finishLogin to close the
                        // page, while the three third-party buttons leave it open.
                        findViewById(R.id.qk).setOnClickListener(
                            View.OnClickListener {
                                // 微信第三方登录
                                ThirdPartyLogin.login(Wechat.NAME)
                            })
                        findViewById(R.id.Kd).setOnClickListener(
                            View.OnClickListener {
                                // QQ第三方登录
                                ThirdPartyLogin.login(QQ.NAME)
                            })
                        findViewById(R.id.pk).setOnClickListener(
                            View.OnClickListener {
                                // 微博第三方登录
                                ThirdPartyLogin.login(SinaWeibo.NAME)
                            })
                        findViewById(R.id.c).setOnClickListener(
                            View.OnClickListener {
                                // 跳回账号密码登录界面
                                NavHelper.openAccountPasswordLogin("")
                                OneKeyLoginManager2.finishLogin()
                            })
                        findViewById(R.id.xb).setOnClickListener(
                            View.OnClickListener { ev -> OneKeyLoginManager2.finishLogin() })
                    }
                })
            .build()
        // Earlier XML and view configs are removed before this one is added, so repeated calls do
        // not stack layouts on the page.
        mUMVerifyHelper!!.removeAuthRegisterXmlConfig()
        mUMVerifyHelper!!.removeAuthRegisterViewConfig()
        mUMVerifyHelper!!.addAuthRegisterXmlConfig(mAuthRegisterXmlConfig)

        // 根据当前运营商生成 slogan 文案
        val operatorType: String? = mUMVerifyHelper!!.currentCarrierName
        // The slogan string resource is formatted with the carrier name. An unknown or missing
        // carrier code still yields the default name.
        val currentCarrierName = getCarrierName(operatorType)
        val sloganText =
            App.appContext.resources.getString(R.string.k, currentCarrierName)
        // Drawable resource ids are passed to the builder as decimal strings; appending "" only
        // makes the value a String.
        val bgPath: String = R.drawable.k1.toString() + ""
        val closeImgPath = R.drawable.Y0.toString()
        val checkedImgPath = R.drawable.J.toString()
        val unCheckedImgPath = R.drawable.K.toString()

        // Vertical offsets, top to bottom: logo 74, number 150, slogan 184, privacy 241, login
        // button 301, switch text 373. The privacy checkbox starts unchecked. Its image paths and
        // the logo image come from the drawable ids converted to strings above. After this config
        // is applied, getLoginToken shows the page with a 5000 ms timeout.
        mUMVerifyHelper!!.setAuthUIConfig(
            UMAuthUIConfig.Builder()
                .setPageBackgroundPath("one_key_login_background")
                .setLightColor(true)
                .setStatusBarColor(Color.parseColor("#FFFFFFFF"))
                .setStatusBarHidden(false)
                .setStatusBarUIFlag(1)
                .setNavHidden(true)
                .setWebNavReturnImgPath(R.drawable.Q.toString())

                // 授权页 Logo
                .setLogoImgPath(closeImgPath)
                .setLogoWidth(135)
                .setLogoHeight(36)
                .setLogoOffsetY(74)

                // 授权页 slogan
                .setSloganText(sloganText)
                .setSloganTextSize(14)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(184)

                // 配置授权页「号码」字段属性
                .setNumberColor(Color.parseColor("#000000"))
                // 配置授权页「号码」字段大小
                .setNumberSize(24)
                .setNumFieldOffsetY(150)

                // 隐私协议文本与链接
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
                // 隐私协议文字大小
                .setPrivacyTextSize(12)

                // 显示服务条款前的 checkbox
                .setCheckboxHidden(false)
                // checkbox 默认不勾选
                .setPrivacyState(false)
                // 服务条款前的文案
                .setPrivacyBefore(App.appContext.resources.getString(R.string.Y0))
                // 运营商隐私协议名称的前缀
                .setVendorPrivacyPrefix("《")
                // 运营商隐私协议名称的后缀
                .setVendorPrivacySuffix("》")

                // 配置隐私服务文本前的 checkBox 选中状态图片
                .setCheckedImgPath(checkedImgPath)
                // 配置隐私服务文本前的 checkBox 未选中时图片
                .setUncheckedImgPath(unCheckedImgPath)

                // 设置 check box 的高/宽
                .setCheckBoxHeight(12)
                .setCheckBoxWidth(12)

                // 服务条款布局居中
                .setProtocolLayoutGravity(Gravity.CENTER)
                // 服务条款文本左对齐
                .setProtocolGravity(Gravity.LEFT)

                // 设置隐私协议左右边距
                .setPrivacyMargin(64)
                // 设置隐私协议距顶部的偏移
                .setPrivacyOffsetY(241)

                // 隐藏登录按钮的默认 toast
                .setLogBtnToastHidden(true)

                // 设置登录按钮文字
                .setLogBtnText(App.appContext.resources.getString(R.string.Z2))
                // 设置登录按钮的背景图路径
                .setLogBtnBackgroundPath(bgPath)
                // 设置登录按钮的宽度
                .setLogBtnWidth(315)
                // 设置登录按钮的高度
                .setLogBtnHeight(44)
                // 设置登录按钮的文字颜色
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                // 设置登录按钮的文字大小
                .setLogBtnTextSize(16)
                // 设置登录按钮的顶部位置
                .setLogBtnOffsetY(301)

                // 切换其他方式按钮文字
                .setSwitchAccText(App.appContext.resources.getString(R.string.n3))
                // 设置切换其他方式按钮文字颜色
                .setSwitchAccTextColor(Color.parseColor("#999999"))
                // 设置切换其他方式按钮文字大小
                .setSwitchAccTextSize(16)
                // 设置切换其他方式按钮的距离顶部位置
                .setSwitchOffsetY(373)
                .create()
        )

        // 拉起授权页并获取登录 token
        mUMVerifyHelper!!.getLoginToken(App.appContext, 5000)
    }

    /**
     * 延迟 2 秒打开手机号登录页，并关闭授权页。
     */
    @JvmStatic
    fun finishLoginAndAfter() {
        // Uses the same order as the failure branches in onTokenFailed: navigation is scheduled
        // first, then the page is quit at once. Phone login therefore opens about 2000 ms after
        // the page closes.
        RxHelper.delayMillis(2000L) {
            NavHelper.openPhoneLogin("")
        }
        finishLogin()
    }

    /**
     * 运营商代码转中文名称
     */
    fun getCarrierName(operatorType: String?): String {
        // Null, empty or unrecognised codes return the default first name. Only CMCC, CUCC and
        // CTCC map to names; for example, "XYZ" returns the default.
        var carrierName = "中国移动"
        if (operatorType == null || TextUtils.isEmpty(operatorType)) return carrierName
        when (operatorType) {
            "CMCC" -> carrierName = "中国移动"
            "CUCC" -> carrierName = "中国联通"
            "CTCC" -> carrierName = "中国电信"
        }
        return carrierName
    }

    /**
     * 隐藏授权页登录 loading
     */
    @JvmStatic
    fun hideLoading() {
        // Dismisses the SDK's loading indicator after each parsed token failure. mUMVerifyHelper
        // must be non-null here.
        mUMVerifyHelper!!.hideLoginLoading()
    }
}
