/*
 * Drives a phone-number login and registration screen. The user enters a mobile number, requests
 * an SMS code, types the code and submits; platform sign-in through QQ, WeChat or Weibo is offered
 * as an alternative. Click handlers are attached in bindView and text watchers in onViewCreated.
 * Requests go through PhoneLoginAndRegisterPresenter, which reports back through the
 * ExtendedLoginView callbacks showVericodek, showGetVerCode, showCheckVerCode and onUsersResult. A
 * successful code request starts a 60-second countdown that reschedules itself each second. The
 * presenter is created in onCreate and must exist before initSwipeBack or any click; onDestroyView
 * cancels its work and the countdown.
 */
package cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister

import user.session.UserSession
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.util2.CheckUtils
import click.ClickUtils
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.CheckVerCode
import cn.daltefen.shrd.bean.GetVerCode
import cn.daltefen.shrd.bean.MineUsers
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.bean.Vericodek
import cn.daltefen.shrd.ui.mine.auth.PlatformAuthFragment
import cn.daltefen.shrd.ui.mine.registerNew.dialog.HintAgreementDialogFragment
import cn.daltefen.shrd.widget.text.SongYaTextView
import app.rx.RxHelper
import app.rx.ShareGate
import norvalia.ExtendedLoginView
import io.reactivex.disposables.Disposable
import app.login.OneKeyLoginManager
import util.PreviewMode
import app.font.NavHelper
import service.ServiceCleaner
import app.toast.RegexUtils
import app.toast.ToastUtils

class PhoneLoginAndRegisterFragment :
    PlatformAuthFragment(),
    ExtendedLoginView {
    private var passwordLoginView: TextView? = null
    private var agreementView: TextView? = null
    private var presenter5: PhoneLoginAndRegisterPresenter? = null
    /**
     * True while the countdown chain is running; the phone watcher checks it so typing cannot
     * re-enable the send button before the countdown ends.
     */
    private var countingDown = false
    /**
     * Seconds still to display; updateCountdown shows the current value, then decrements it before
     * scheduling the next tick.
     */
    private var countdownSeconds = 0
    /**
     * Handle of the pending one-second delay, disposed before a new countdown starts, when the
     * count reaches zero and in onDestroyView.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Value delivered by showVericodek and forwarded to getVerCode2; stays null until that
     * callback has run.
     */
    private var verificationCode: String? = null
    /**
     * Starts as the key_phone_number argument and is overwritten by the trimmed field text
     * whenever a code is requested or the mode-switch label is clicked.
     */
    private var phoneNumber: String? = null
    /**
     * Trimmed code typed by the user, stored on each submit just before it is sent to
     * checkVerCode2.
     */
    private var inputCode: String? = null
    private var loginModeView: TextView? = null
    private var closeView: View? = null
    private var statusBarContainer: ViewGroup? = null
    private var titleView: TextView? = null
    /**
     * Readable from outside but assigned only in bindView, like the other views exposed with a
     * private setter.
     */
    var phoneEdit: EditText? = null
        private set
    var sendCodeButton: TextView? = null
        private set
    private var codeEdit: EditText? = null
    var loginButton: SongYaTextView? = null
        private set
    private var wechatIcon: ImageView? = null
    private var qqIcon: ImageView? = null
    private var weiboIcon: ImageView? = null
    private var formContainer: ViewGroup? = null
    var agreementCheckBox: CheckBox? = null
        private set

    /**
     * Cancels any running tick first so two chains never decrement countdownSeconds together, then
     * greys out and disables the send button and shows 60 at once.
     */
    private fun startCountdown() {
        countdownDisposable?.let {
            if (!it.isDisposed) {
                countdownDisposable!!.dispose()
            }
        }
        sendCodeButton!!.setTextColor(resources.getColor(R.color.z))
        sendCodeButton!!.isEnabled = false
        countdownSeconds = 60
        updateCountdown()
    }

    /**
     * The checks run in a fixed order: agreement, then connectivity, then a valid mobile number;
     * any failure returns before the presenter is called.
     */
    private fun submitLogin() {
        hideLoadingDialog()
        if (!agreementCheckBox!!.isChecked) {
            // The dialog's agree callback ticks the box and calls this method again, so the login
            // resumes without a second tap.
            showAgreementDialog()
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showRes(R.string.u1)
            return
        }
        // Trim leading and trailing whitespace
        val phoneText = phoneEdit!!.text.toString()
        var start = 0
        var end = phoneText.length - 1
        var startFound = false
        // Any character at or below the space code point counts as fill. Example: for "  138 "
        // start moves from 0 to 2, then end moves from 5 to 4 and the loop breaks, giving "138";
        // an empty or all-blank field leaves start one past end and yields an empty string.
        while (start <= end) {
            val current = if (startFound) end else start
            val isFillChar = phoneText[current] <= ' '
            if (!startFound) {
                if (!isFillChar) {
                    startFound = true
                } else {
                    start++
                }
            } else if (!isFillChar) {
                break
            } else {
                end--
            }
        }
        val phone = phoneText.subSequence(start, end + 1).toString()
        // An empty result from the trim also reaches this check, so validation relies on
        // RegexUtils.isMobile alone.
        if (!RegexUtils.isMobile(phone)) {
            ToastUtils.showRes(R.string.U1)
            return
        }
        val codeText = codeEdit!!.text.toString()
        var codeStart = 0
        var codeEnd = codeText.length - 1
        var codeStartFound = false
        while (codeStart <= codeEnd) {
            val current = if (codeStartFound) codeEnd else codeStart
            val isFillChar = codeText[current] <= ' '
            if (!codeStartFound) {
                if (!isFillChar) {
                    codeStartFound = true
                } else {
                    codeStart++
                }
            } else if (!isFillChar) {
                break
            } else {
                codeEnd--
            }
        }
        // Same trim as the phone number. The code is not validated here, but the code field's
        // watcher only enables the login button while that field has text.
        inputCode = codeText.subSequence(codeStart, codeEnd + 1).toString()
        // The constant arguments are passed through unchanged; the result arrives in
        // showCheckVerCode.
        presenter5!!.checkVerCode2(
            "6",
            phone,
            inputCode,
            "0000",
            "1",
            ""
        )
    }

    /**
     * Each call shows the current value and, if it is above zero, decrements it and schedules
     * itself one second later. Trace: starting at 60 the button shows 60, 59 and so on down to 0.
     * On the call that shows 0, the else branch at once restores the colour, the s0 text and the
     * enabled state, so the button stays locked for 60 seconds.
     */
    private fun updateCountdown() {
        sendCodeButton!!.text = getString(R.string.F2, countdownSeconds)
        val nextSecond = countdownSeconds
        if (nextSecond > 0) {
            countdownSeconds = nextSecond - 1
            countdownDisposable = RxHelper.delayMillis(
                1000L
            ) {
                updateCountdown()
            }
            // Set on every tick so the phone watcher keeps ignoring edits until the else branch
            // clears it.
            countingDown = true
        } else {
            sendCodeButton!!.setTextColor(resources.getColor(R.color.o))
            sendCodeButton!!.text = resources.getString(R.string.s0)
            sendCodeButton!!.isEnabled = true
            countingDown = false
            countdownDisposable?.let {
                if (!it.isDisposed) {
                    countdownDisposable!!.dispose()
                }
            }
        }
    }

    private fun showAgreementDialog() {
        val dialog = HintAgreementDialogFragment()
        dialog.setListener(object : HintAgreementDialogFragment.ListenerAdapter() {
            override fun onAgree() {
                val checkBox = agreementCheckBox
                checkBox!!.isChecked = true
                submitLogin()
            }

            // Declining leaves the box unchecked, so the next submit shows this dialog again.
            override fun onDisagree() {
            }
        })
        dialog.show(childFragmentManager, HintAgreementDialogFragment::class.java.simpleName)
    }

    /**
     * Handles the user returned after platform sign-in. If the account already has a mobile
     * number, it is saved and the screen closes. Otherwise the one-key login SDK is initialised:
     * the first callback binds and the second registers the platform account. The screen closes
     * right after that call, without waiting for either callback. Nothing happens when the data or
     * the user info is null.
     */
    override fun onUsersResult(mineUsers: MineUsers) {
        mineUsers.getData()?.let { data ->
            data.getUserInfo()?.let { user ->
                if (!TextUtils.isEmpty(user.mobile)) {
                    UserSession.saveUser(user)
                    if (!TextUtils.isEmpty(mineUsers.desc)) {
                        ToastUtils.showText(mineUsers.desc)
                    }
                    trackActivityLeave(activity)
                    return
                }
                hideLoadingDialog()
                OneKeyLoginManager.initLoginSdk(
                    {
                        bindThirdPartyAccount(user)
                    },
                    {
                        registerThirdPartyAccount(user)
                    },
                    true
                )
                trackActivityLeave(activity)
            }
        }
    }

    /**
     * Both helpers pass user.getThreePartyLogin() and the user to NavHelper with fixed mode
     * strings; they run only from the SDK callbacks in onUsersResult.
     */
    private fun bindThirdPartyAccount(user: UserInfo) {
        NavHelper.bindPhone("3", user.getThreePartyLogin(), user)
    }

    private fun registerThirdPartyAccount(user: UserInfo) {
        NavHelper.openBindPhone("5", "3", user.getThreePartyLogin(), false, user)
    }

    /**
     * Looks up every view and attaches the click handlers. Later methods dereference these fields
     * with !!, so each lookup must find its view in the layout from getLayoutId.
     */
    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        statusBarContainer = bindSource.findViewById(R.id.Hg)
        titleView = bindSource.findViewById(R.id.Gg)
        phoneEdit = bindSource.findViewById(R.id.C7)
        sendCodeButton = bindSource.findViewById(R.id.p5)
        codeEdit = bindSource.findViewById(R.id.D7)
        loginButton = bindSource.findViewById(R.id.J2)
        wechatIcon = bindSource.findViewById(R.id.qk)
        qqIcon = bindSource.findViewById(R.id.Kd)
        weiboIcon = bindSource.findViewById(R.id.pk)
        formContainer = bindSource.findViewById(R.id.s)
        agreementCheckBox = bindSource.findViewById(R.id.H1)
        passwordLoginView = bindSource.findViewById(R.id.Gi)
        agreementView = bindSource.findViewById(R.id.wd)
        // The mode-switch label gets its text here; clicking it opens account/password login via
        // checkPhoneNumber.
        loginModeView = bindSource.findViewById<TextView>(R.id.ab).also {
            it?.setText(R.string.b)
        }
        closeView = bindSource.findViewById(R.id.g0)
        sendCodeButton!!.setOnClickListener { v: View ->
            onGetCodeClick(v)
        }
        loginModeView!!.setOnClickListener { v: View ->
            checkPhoneNumber(v)
        }
        loginButton!!.setOnClickListener { v: View ->
            onLoginClick(v)
        }
        closeView!!.setOnClickListener { v: View ->
            onCloseClick(v)
        }
        wechatIcon!!.setOnClickListener { v: View ->
            handleThirdPartyLogin(v)
        }
        qqIcon!!.setOnClickListener { v: View ->
            handleThirdPartyLogin(v)
        }
        weiboIcon!!.setOnClickListener { v: View ->
            handleThirdPartyLogin(v)
        }
        passwordLoginView!!.setOnClickListener { v: View ->
            openPasswordLogin(v)
        }
        agreementView!!.setOnClickListener { v: View ->
            openUserAgreement(v)
        }
        // In preview mode a long press fills in a test account and logs in
        qqIcon!!.setOnLongClickListener { v: View ->
            if (PreviewMode.INSTANCE.isPreview()) {
                phoneEdit!!.setText("13900000001")
                codeEdit!!.setText("123456")
                agreementCheckBox!!.isChecked = true
                // performClick goes through onLoginClick, so the fast-click guard and all the
                // submit checks still apply.
                loginButton!!.performClick()
            }
            // The long press is consumed in both modes, so outside preview it simply does nothing.
            return@setOnLongClickListener true
        }
        weiboIcon!!.setOnLongClickListener { v: View ->
            if (PreviewMode.INSTANCE.isPreview()) {
                phoneEdit!!.setText("13900000002")
                codeEdit!!.setText("123456")
                agreementCheckBox!!.isChecked = true
                loginButton!!.performClick()
            }
            return@setOnLongClickListener true
        }
    }

    fun openPasswordLogin(v: View?) {
        NavHelper.openUserInstruction(null, null, false)
    }

    fun openUserAgreement(v: View?) {
        NavHelper.openPrivacyPolicy(false, null, null, false)
    }

    override fun initImmersionBar() {
        immersionBar.titleBar(statusBarContainer)
            .statusBarDarkFont(true)
            .init()
    }

    override fun showVericodek(vericodek: Vericodek) {
        verificationCode = vericodek.vericodek
    }

    /**
     * The share icons are updated 100 ms later through the presenter, which therefore must already
     * have been created in onCreate.
     */
    override fun initSwipeBack(bundle: Bundle?) {
        super.initSwipeBack(bundle)
        presenter5!!.postDelayed(100L) {
            ShareGate.updateShareIcons(
                wechatIcon,
                qqIcon,
                weiboIcon
            )
        }
    }

    /**
     * With a prefilled number, the cursor moves to its end and the send button is enabled and
     * recoloured directly, so a code can be requested without editing.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        formContainer!!.visibility = View.VISIBLE
        phoneEdit!!.isCursorVisible = true
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit!!.setText(phoneNumber)
            phoneEdit!!.setSelection(phoneNumber!!.length)
            sendCodeButton!!.isEnabled = true
            sendCodeButton!!.setTextColor(resources.getColor(R.color.o))
        }
        codeEdit!!.isCursorVisible = true
        // Consumes key events whose code is 66; action-only calls, where event is null, return
        // false.
        phoneEdit!!.setOnEditorActionListener { _: TextView?, _: Int, event: KeyEvent? ->
            event != null && event.keyCode == 66
        }
        codeEdit!!.setOnEditorActionListener { _: TextView?, _: Int, event: KeyEvent? ->
            event != null && event.keyCode == 66
        }
        phoneEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // During a countdown the button stays disabled whatever the text; afterwards any
                // non-empty text enables it, even before the number is valid.
                if (!countingDown) {
                    sendCodeButton!!.isEnabled = s.isNotEmpty()
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Truncates anything past 11 characters; for example, a pasted 13-digit string
                // keeps its first 11. The setText re-enters this watcher with length 11, so it
                // does not loop.
                val phoneLimit = 11
                if (s.length > phoneLimit) {
                    val newSequence = StringBuffer(s.subSequence(0, phoneLimit))
                    phoneEdit!!.setText(newSequence)
                    phoneEdit!!.setSelection(newSequence.length)
                }
            }
        })
        codeEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only the code field controls the login button; the phone field is checked on
                // submit.
                loginButton!!.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Unlike the code request, this path stores the trimmed number and opens account/password
     * login without validating it, so an empty or partial number may be passed on.
     */
    fun checkPhoneNumber(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        hideLoadingDialog()
        // Trim leading and trailing whitespace
        val length = phoneEdit!!.text.toString()
        var start = 0
        var end = length.length - 1
        var startFound = false
        while (start <= end) {
            val current = if (startFound) end else start
            val isFillChar = length[current] <= ' '
            if (!startFound) {
                if (!isFillChar) {
                    startFound = true
                } else {
                    start++
                }
            } else if (!isFillChar) {
                break
            } else {
                end--
            }
        }
        val remaining = length.subSequence(start, end + 1).toString()
        phoneNumber = remaining
        NavHelper.openAccountPasswordLogin(phoneNumber)
    }

    fun onCloseClick(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        trackActivityLeave(activity)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Arguments come from the launching intent's extras via newInstance; a missing key yields
        // an empty string, while missing arguments leave the field null.
        phoneNumber = arguments?.getString("key_phone_number", "")
        presenter5 = PhoneLoginAndRegisterPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps presenter callbacks and the pending countdown tick from touching
        // views after the view is destroyed.
        presenter5!!.cancelAll()
        countdownDisposable?.let {
            if (!it.isDisposed) {
                countdownDisposable!!.dispose()
            }
        }
    }

    fun onLoginClick(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        submitLogin()
    }

    /**
     * Stores the trimmed number even if it then fails validation. Focus moves to the code field
     * and the keyboard opens right after the request is sent, before its result arrives.
     */
    fun onGetCodeClick(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showRes(R.string.u1)
            return
        }
        // Trim leading and trailing whitespace
        val length = phoneEdit!!.text.toString()
        var start = 0
        var end = length.length - 1
        var startFound = false
        while (start <= end) {
            val current = if (startFound) end else start
            val isFillChar = length[current] <= ' '
            if (!startFound) {
                if (!isFillChar) {
                    startFound = true
                } else {
                    start++
                }
            } else if (!isFillChar) {
                break
            } else {
                end--
            }
        }
        val remaining = length.subSequence(start, end + 1).toString()
        phoneNumber = remaining
        if (!RegexUtils.isMobile(remaining)) {
            ToastUtils.showRes(R.string.U1)
            return
        }
        presenter5!!.getVerCode2(
            "6",
            phoneNumber,
            verificationCode,
            "1",
            "",
            ""
        )
        codeEdit!!.requestFocus()
        showSoftInput(codeEdit)
    }

    /**
     * Only code "200" starts the countdown; in both branches a non-empty desc is shown as a toast.
     * A failed request leaves the send button as it was, so the user can retry.
     */
    override fun showGetVerCode(getVerCode: GetVerCode) {
        if (TextUtils.equals(getVerCode.code, "200")) {
            if (!TextUtils.isEmpty(getVerCode.desc)) {
                ToastUtils.showText(getVerCode.desc)
            }
            startCountdown()
        } else if (!TextUtils.isEmpty(getVerCode.desc)) {
            ToastUtils.showText(getVerCode.desc)
        }
    }

    fun handleThirdPartyLogin(v: View) {
        // Throttled by view id rather than by view. Each platform branch checks connectivity
        // before calling bindPlatform with that platform's name; other ids fall through silently.
        if (ClickUtils.isFastClickId(v.id)) {
            return
        }
        when (v.id) {
            R.id.Kd -> {
                if (!App.isNetConnected()) {
                    ToastUtils.showRes(R.string.u1)
                    return
                }

                bindPlatform(QQ.NAME)
            }

            R.id.qk -> {
                if (!App.isNetConnected()) {
                    ToastUtils.showRes(R.string.u1)
                    return
                }

                bindPlatform(Wechat.NAME)
            }

            R.id.pk -> {
                if (!App.isNetConnected()) {
                    ToastUtils.showRes(R.string.u1)
                    return
                }

                bindPlatform(SinaWeibo.NAME)
            }
        }
    }

    /**
     * On code "200" with a user, CheckUtils.isNewUser decides the branch. New users get
     * ServiceCleaner.newUserFlag set, are saved and sent to the nickname screen; other users see
     * desc and are saved. Both branches close this screen, while a "200" without userInfo does
     * nothing.
     */
    override fun showCheckVerCode(checkVerCode: CheckVerCode) {
        if (TextUtils.equals(checkVerCode.code, "200")) {
            val user = checkVerCode.data?.userInfo
            if (user != null) {
                if (CheckUtils.isNewUser(user)) {
                    ServiceCleaner.newUserFlag = true
                    UserSession.saveUser(user)
                    NavHelper.openSetNickName("2", "")
                    trackActivityLeave(activity)
                } else {
                    if (!TextUtils.isEmpty(checkVerCode.desc)) {
                        ToastUtils.showText(checkVerCode.desc)
                    }
                    UserSession.saveUser(user)
                    trackActivityLeave(activity)
                }
            }
        } else if (!TextUtils.isEmpty(checkVerCode.desc)) {
            ToastUtils.showText(checkVerCode.desc)
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.y1
    }

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): PhoneLoginAndRegisterFragment {
            val extras = intent.extras
            val fragment = PhoneLoginAndRegisterFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
