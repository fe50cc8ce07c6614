/*
 * Shows an account-and-password sign-in screen, with QQ, WeChat and Weibo sign-in buttons
 * alongside. Clicks first pass a fast-click guard and usually a network check, then go to
 * PasswordLoginPresenter, which reports back through onLoginResult. The third-party path ends in
 * onUsersResult. The presenter is created in onCreate and released in onDestroyView, so it is only
 * valid between those calls. The phoneNumber field starts as the value passed in the arguments and
 * is overwritten on each login or code-login tap, so dialogs and routes use the latest trimmed
 * input.
 */
package cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialog
import cn.daltefen.shrd.bean.Login
import cn.daltefen.shrd.bean.MineUsers
import cn.daltefen.shrd.ui.mine.auth.PlatformAuthFragment
import cn.daltefen.shrd.widget.text.SongYaTextView
import user.UserManager
import app.toast.ToastUtils as ToastUtil
import util.AccountFormat
import passwordlogin.PasswordLoginPresenter
import passwordlogin.PasswordLoginView
import anim.IconAnimator
import click.ClickUtils as ClickGuard
import debug.DebugUtils as DebugUtil
import app.route.NavRouter
import login.OneKeyLoginManager

class AccountPasswordLoginFragment : PlatformAuthFragment(), PasswordLoginView {

    private var rootContainer: ViewGroup? = null
    private var headerTitle: TextView? = null
    /**
     * Holds the argument value until the first login or code-login tap, then the trimmed input
     * from that tap; the dialogs in onLoginResult route with this stored value, not the live text.
     */
    private var phoneNumber: String? = null
    private var phoneInput: EditText? = null
    private var passwordInput: EditText? = null
    private var sendCodeButton: TextView? = null
    /**
     * Readable from outside but only set here; the password watcher toggles its enabled state.
     */
    var loginButton: SongYaTextView? = null
        private set
    private var closeButton: View? = null
    private var wechatIcon: ImageView? = null
    private var qqIcon: ImageView? = null
    private var weiboIcon: ImageView? = null
    private var clearPhoneButton: View? = null
    private var password: String? = null
    private var presenter: PasswordLoginPresenter? = null
    private var editingPaused = false


    /**
     * 测试数据A
     */
    private fun fillTestAccountA(v: View?) {
        // Acts only in debug builds: it fills both fields and clicks login, so the usual
        // validation and presenter path runs.
        if (DebugUtil.isDebug()) {
            phoneInput!!.setText("13800000001")
            passwordInput!!.setText("test_password_a")
            loginButton!!.performClick()
        }
    }

    /**
     * 测试数据B
     */
    private fun fillTestAccountB(v: View?) {
        // Same as the routine above, with the second set of values; reached by a long press on the
        // clear-phone view.
        if (DebugUtil.isDebug()) {
            phoneInput!!.setText("13800000002")
            passwordInput!!.setText("test_password_b")
            loginButton!!.performClick()
        }
    }

    /**
     * Later methods dereference these fields with !!, so every id looked up here must exist in the
     * layout returned by getLayoutId.
     */
    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        rootContainer = bindSource.findViewById(R.id.Xh)
        headerTitle = bindSource.findViewById<TextView>(R.id.Vh)
        phoneInput = bindSource.findViewById<EditText>(R.id.Y7)
        passwordInput = bindSource.findViewById<EditText>(R.id.X7)
        sendCodeButton = bindSource.findViewById<TextView>(R.id.q5)
        loginButton = bindSource.findViewById<SongYaTextView>(R.id.U2)
        wechatIcon = bindSource.findViewById<ImageView>(R.id.um)
        qqIcon = bindSource.findViewById<ImageView>(R.id.Ne)
        weiboIcon = bindSource.findViewById<ImageView>(R.id.tm)
        clearPhoneButton = bindSource.findViewById<View>(R.id.Xb)
        closeButton = bindSource.findViewById<View>(R.id.k0)

        sendCodeButton!!.setOnClickListener { view: View? -> onCodeLoginClick(view) }
        clearPhoneButton!!.setOnClickListener { view: View? -> onClearPhoneClick(view) }
        loginButton?.setOnClickListener { view: View? -> onPasswordLoginClick(view) }
        closeButton?.setOnClickListener { view: View? -> onBackClick(view) }
        // All three icons share one handler, which branches on the clicked view's id.
        wechatIcon?.setOnClickListener { view: View -> onThirdPartyClick(view) }
        qqIcon?.setOnClickListener { view: View -> onThirdPartyClick(view) }
        weiboIcon?.setOnClickListener { view: View -> onThirdPartyClick(view) }

        // Returning true consumes the long press, so the normal click handler does not also fire.
        clearPhoneButton?.setOnLongClickListener { view: View? -> fillTestAccountB(view); true }
        weiboIcon?.setOnLongClickListener { view: View? -> fillTestAccountA(view); true }
    }

    override fun initSwipeBack(bundle: Bundle?) {
        super.initSwipeBack(bundle)
        // Needs the presenter from onCreate; the icon animation starts 100 ms after swipe-back
        // setup.
        presenter!!.delayRun(100L) {
            IconAnimator.animate(wechatIcon, qqIcon, weiboIcon)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editingPaused = false
        phoneInput!!.setCursorVisible(true)
        // A null or empty argument leaves the field as it is; otherwise the caret goes to the end,
        // for example index 11 for an 11-character number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput!!.setText(phoneNumber)
            phoneInput!!.setSelection(phoneNumber!!.length)
        }
        passwordInput!!.setCursorVisible(true)


        // Returns true, consuming the action, only for an Enter key event; IME actions that arrive
        // with a null event return false and get default handling.
        phoneInput!!.setOnEditorActionListener { v: TextView?, i: Int, event: KeyEvent? ->
            (event != null) && (event.keyCode == KeyEvent.KEYCODE_ENTER)
        }
        passwordInput!!.setOnEditorActionListener { v: TextView?, i: Int, event: KeyEvent? ->
            (event != null) && (event.keyCode == KeyEvent.KEYCODE_ENTER)
        }

        passwordInput!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button is enabled as soon as the field holds any character, spaces included.
                loginButton!!.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.I0
    }

    override fun initImmersionBar() {
        immersionBar.titleBar(rootContainer)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Exits through trackActivityLeave, the same exit used after a successful login.
     */
    fun onBackClick(view: View?) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        trackActivityLeave(activity)
    }

    fun onPasswordLoginClick(view: View?) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        // Checked before the fields are read, so an offline tap leaves phoneNumber and password
        // unchanged.
        if (!App.isNetConnected()) {
            ToastUtil.showRes(R.string.z1)
            return
        }

        // The trim predicate strips every character up to and including the space (control
        // characters and spaces) from both ends.
        phoneNumber = phoneInput!!.text.toString().trim { it <= ' ' }
        password = passwordInput!!.text.toString().trim { it <= ' ' }

        // Rejects the input only when both format checks fail; the password is not checked here,
        // so an empty one still reaches the presenter.
        if (!AccountFormat.isValidAccount(phoneNumber) && !AccountFormat.isAltFormat(phoneNumber)) {
            ToastUtil.showText(getString(R.string.b2))
            return
        }
        presenter!!.login(phoneNumber, password, "")
    }

    fun onCodeLoginClick(view: View?) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        hideSoftInput()
        // Stored in the field so that later routes see the same value that is passed to the
        // forgot-password screen here.
        phoneNumber = phoneInput!!.text.toString().trim { it <= ' ' }
        NavRouter.openForgetPassword(phoneNumber, false)
    }

    /** --------------------------接口回调------------------------------------------  */
    override fun onLoginResult(userInfoBean: Login?) {
        val userInfo = userInfoBean?.data

        // A user record with no mobile number goes to phone binding before the result code is
        // checked; the return skips the toast and the user update below.
        if (userInfo != null && userInfo.userInfo != null && TextUtils.isEmpty(userInfo.userInfo.mobile)) {
            // Two routes are handed over: a simple bind with "1" and an empty string, and the full
            // bind-phone screen that carries the account's threePartyLogin.
            OneKeyLoginManager.prepareAndVerify({ NavRouter.bindPhoneSimple("1", "", userInfo.userInfo) },
                { NavRouter.openBindPhone("5", "3", userInfo.userInfo.threePartyLogin, false, userInfo.userInfo) },
                true)
            return
        }

        // Code "200": shows any description, stores the user when present, then leaves the screen.
        if (TextUtils.equals(userInfoBean?.code, "200")) {
            if (!TextUtils.isEmpty(userInfoBean?.desc)) {
                ToastUtil.showText(userInfoBean?.desc)
            }
            if (userInfo != null && userInfo.userInfo != null) {
                UserManager.updateUser(userInfo.userInfo)
            }
            trackActivityLeave(activity)
        } else if (TextUtils.equals(userInfoBean?.code, "8")) {
            val dialog: CompatDialog = CompatDialog(hostContext, R.style.e)
            dialog.setContentView(R.layout.U)
            dialog.findViewById<View>(R.id.Se)!!.setOnClickListener { v: View? ->
                dialog.dismiss()
                hideSoftInput()
                NavRouter.openPhoneLogin(phoneNumber)
                trackActivityLeave(activity)
            }
            dialog.findViewById<View>(R.id.hg)!!.setOnClickListener { v: View? ->
                dialog.dismiss()
                hideSoftInput()
                NavRouter.openForgetPassword(phoneNumber, true)
                trackActivityLeave(activity)
            }
            dialog.findViewById<View>(R.id.n1)!!.setOnClickListener { v: View? -> dialog.dismiss() }
            dialog.show()
        } else if (TextUtils.equals(userInfoBean?.code, "10300")) {
            val dialog: CompatDialog = CompatDialog(hostContext, R.style.e)
            dialog.setContentView(R.layout.V)
            dialog.findViewById<View>(R.id.n1)!!.setOnClickListener { v: View? -> dialog.dismiss() }
            dialog.findViewById<View>(R.id.Te)!!.setOnClickListener { v: View? ->
                dialog.dismiss()
                if (AccountFormat.isPhoneFormat(phoneNumber)) {
                    hideSoftInput()
                    NavRouter.openPhoneLogin(phoneNumber)
                    trackActivityLeave(activity)
                } else if (AccountFormat.isAltFormat(phoneNumber)) {
                    hideSoftInput()
                    NavRouter.openPhoneLogin("")
                    trackActivityLeave(activity)
                }
            }
            dialog.show()
        } else if (!TextUtils.isEmpty(userInfoBean?.desc)) {
            ToastUtil.showText(userInfoBean?.desc)
        }
    }

    fun onClearPhoneClick(view: View?) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        hideSoftInput()
        // Passes the raw field text, untrimmed, and does not update phoneNumber.
        NavRouter.openPhoneLogin(phoneInput!!.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = getArguments()
        // A missing key gives an empty string; missing arguments give null, which onViewCreated
        // also skips.
        phoneNumber = args?.getString("key_phone_number", "")
        presenter = PasswordLoginPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter!!.unSubscribe()
    }

    fun onThirdPartyClick(view: View) {
        // Guarded by the view id rather than by the view, unlike the other click handlers.
        if (ClickGuard.isFastClickById(view.id)) {
            return
        }
        if (view.id == R.id.Ne) {
            if (!App.isNetConnected()) {
                ToastUtil.showRes(R.string.z1)
            } else {
                bindPlatform(QQ.NAME)
            }
        } else if (view.id == R.id.um) {
            if (!App.isNetConnected()) {
                ToastUtil.showRes(R.string.z1)
            } else {
                bindPlatform(Wechat.NAME)
            }
        } else if (view.id == R.id.tm) {
            if (!App.isNetConnected()) {
                ToastUtil.showRes(R.string.z1)
            } else {
                bindPlatform(SinaWeibo.NAME)
            }
        }
    }

    override fun onUsersResult(bean: MineUsers) {
        // A response without user info does nothing at all: no toast and no navigation.
        val userInfo = bean.data?.userInfo
        if (userInfo != null) {
            UserManager.updateUser(userInfo)
            // With no mobile number, the bind flow gets "3" and the account's threePartyLogin, and
            // the screen leaves right after the handoff.
            if (TextUtils.isEmpty(userInfo.mobile)) {
                hideSoftInput()
                OneKeyLoginManager.prepareAndVerify(
                    { NavRouter.bindPhoneSimple("3", userInfo.threePartyLogin, userInfo) },
                    {
                        NavRouter.openBindPhone("5", "3", userInfo.threePartyLogin, false,
                            userInfo)
                    },
                    true)
                trackActivityLeave(activity)
                return
            }
            UserManager.updateUser(userInfo)
            // The description is shown only on the path where a mobile number is already present.
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtil.showText(bean.desc)
            }
            trackActivityLeave(activity)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): AccountPasswordLoginFragment {
            // The whole extras bundle becomes the arguments, so onCreate reads key_phone_number
            // from the launching intent; an intent without extras gives null arguments.
            val extras = intent.getExtras()
            val fragment: AccountPasswordLoginFragment = AccountPasswordLoginFragment()
            fragment.setArguments(extras)
            return fragment
        }
    }
}
