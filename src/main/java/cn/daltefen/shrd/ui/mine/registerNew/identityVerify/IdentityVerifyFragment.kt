/*
 * Runs a code-based identity check against the signed-in user's stored mobile number, then moves
 * on to a follow-up screen chosen by the launch argument codeType. Once the view exists it asks
 * the presenter for a vericodek token, and the first token that arrives triggers a code send
 * automatically. A successful send starts a 60-second countdown that keeps the send label disabled
 * and fetches a fresh token near its end. Submitting the typed code goes back through the
 * presenter, whose callbacks (showVericodek, showGetVerCode, showCheckVerCode) update the shared
 * fields vericode, autoSend and countdownTimer.
 */
package cn.daltefen.shrd.ui.mine.registerNew.identityVerify

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.font.NavHelper
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.CheckVerCode
import cn.daltefen.shrd.bean.GetVerCode
import cn.daltefen.shrd.bean.Vericodek
import app.toast.ToastUtils
import user.session.UserSession
import io.reactivex.disposables.Disposable
import app.rx.RxHelper
import click.ClickUtils

class IdentityVerifyFragment : BaseFragment(), IdentityVerifyContract {
    /**
     * Built in onCreate with this fragment as its IdentityVerifyContract, so every presenter
     * result comes back through the show* overrides below.
     */
    private lateinit var presenter: IdentityVerifyPresenter
    /**
     * Seconds left on the send label; set to 60 by startCountdown and lowered by one per tick.
     */
    private var countdown = 0
    /**
     * The pending one-second tick; disposed on restart, at zero and in onDestroyView, so only one
     * chain runs and none outlives the view.
     */
    private var countdownTimer: Disposable? = null
    private var codeType: String? = null
    /**
     * Token from showVericodek; requestVerCode sends a code only when this holds exactly 12
     * characters.
     */
    private var vericode: String? = null
    private var phone: String? = null
    private var verifyCode: String? = null
    private var bizType = "1"
    /**
     * Stays true only until the first token arrives. Later tokens, from the countdown or from a
     * failed send, just replace vericode and never send by themselves.
     */
    private var autoSend: Boolean = true
    private lateinit var codeInput: EditText
    private lateinit var sendCodeView: TextView
    private lateinit var phoneView: TextView
    lateinit var nextButton: Button
        private set
    private lateinit var backButton: View
    private lateinit var statusBarView: View

    /**
     * 更新计时
     */
    private fun updateCountdown() {
        // The current value is shown before it is lowered: 60 is shown first, then countdown
        // becomes 59 and the next tick follows one second later.
        sendCodeView.text = getString(R.string.F2, countdown)
        if (countdown > 0) {
            countdown--
            countdownTimer = RxHelper.delayMillis(1000) {
                updateCountdown()
            }
            // This is reached on the tick that shows 4, after it drops to 3, so a fresh token is
            // ready before the label is re-enabled.
            if (countdown == 3) {
                presenter.requestVericodek()
            }
        } else {
            // At zero the label text is restored and the user may tap to send again.
            sendCodeView.text = resources.getString(R.string.s0)
            sendCodeView.isEnabled = true
            countdownTimer?.let {
                if (!it.isDisposed) it.dispose()
            }
        }
    }

    /**
     * 开始计时
     */
    private fun startCountdown() {
        // Cancels any running chain so a second send never starts a parallel countdown.
        countdownTimer?.let {
            if (!it.isDisposed) it.dispose()
        }
        sendCodeView.isEnabled = false
        countdown = 60
        updateCountdown()
    }

    private var initialized: Boolean = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialized = false
        val currentUser = UserSession.getCurrentUser()
        currentUser?.mobile?.let { mobile ->
            if (!TextUtils.isEmpty(mobile)) {
                this.phone = mobile
                // Masks the middle digits, keeping indices 0–2 and 7–10: 12345678901 becomes
                // 123****8901.
                val startStar = mobile.substring(0, 3)
                val endStar = mobile.substring(7, 11)
                phoneView.text = getString(R.string.H, "${startStar}****$endStar")
            }
        }
        // The masked number stays hidden until showGetVerCode reports a successful send.
        phoneView.visibility = View.INVISIBLE
        codeInput.isCursorVisible = true
        // Consumes Enter key events so a hardware Enter does nothing, and lets every other editor
        // action through.
        codeInput.setOnEditorActionListener { _, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnEditorActionListener true

            }
            false
        }
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Untrimmed length, so input made only of spaces still enables the button.
                nextButton.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // First token request; its callback performs the automatic send.
        presenter.requestVericodek()
    }

    override fun initImmersionBar() {
        immersionBar.titleBar(statusBarView).statusBarDarkFont(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are the launching intent's extras, copied in by create.
        codeType = arguments?.getString("key_my_code_type")
        presenter = IdentityVerifyPresenter(this)
        if (TextUtils.equals(codeType, "4")) {
            bizType = "1"
        } else if (TextUtils.equals(codeType, "1")) {
            bizType = "1"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.cancelAll()
        countdownTimer?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.U0
    }

    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        // The !! means the layout must contain every one of these ids.
        codeInput = bindSource.findViewById<EditText>(R.id.D7)!!
        sendCodeView = bindSource.findViewById<TextView>(R.id.p5)!!
        phoneView = bindSource.findViewById<TextView>(R.id.S1)!!
        nextButton = bindSource.findViewById<Button>(R.id.J2)!!
        backButton = bindSource.findViewById<View>(R.id.g0)!!
        statusBarView = bindSource.findViewById<View>(R.id.S9)!!
        sendCodeView.setOnClickListener { requestVerCode(it) }
        nextButton.setOnClickListener { submitVerCode(it) }
        backButton.setOnClickListener { goBack(it) }
    }

    fun goBack(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        activity?.onBackPressed()
    }

    /**
     * 请求验证码
     * @param view View
     */
    fun requestVerCode(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToast(R.string.u1)
            return
        }
        val vc = vericode
        // A missing or wrong-length token is fetched again instead of sent. Because autoSend is
        // already false by then, the user has to tap again once it arrives.
        if (vc == null || vc.length != 12) {
            presenter.requestVericodek()
        } else {
            presenter.getVerCode2("7", phone, vc, bizType, "", "")
        }
    }

    fun submitVerCode(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToast(R.string.u1)
            return
        }
        // Trims characters up to and including space from both ends. The !! on the next line
        // cannot fail, because the field was just assigned.
        verifyCode = codeInput.text.toString().trim { it <= ' ' }
        presenter.checkVerCode2("7", phone, verifyCode!!, "0000", bizType, "")
    }

    override fun showVericodek(vc: Vericodek) {
        this.vericode = vc.vericodek
        if (autoSend) {
            autoSend = false
            requestVerCode(null)
        }
    }

    override fun showGetVerCode(vc: GetVerCode) {
        // Only the code "200" counts as success. desc is shown as a toast in either case.
        if (TextUtils.equals(vc.code, "200")) {
            if (!TextUtils.isEmpty(vc.desc)) {
                ToastUtils.showToast(vc.desc)
            }
            startCountdown()
            phoneView.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(vc.desc)) {
                ToastUtils.showToast(vc.desc)
            }
            // A failed send fetches a new token for the next tap.
            presenter.requestVericodek()
        }
    }

    override fun showCheckVerCode(vc: CheckVerCode) {
        if (TextUtils.equals(vc.code, "200")) {
            if (!TextUtils.isEmpty(vc.desc)) {
                ToastUtils.showToast(vc.desc)
            }
            // When data is present, the session user info is replaced with the value it returns.
            vc.data?.let { userBody ->
                UserSession.updateUserInfo(userBody.userInfo)
            }
            // 修改密码
            if (TextUtils.equals(codeType, "1")) {
                NavHelper.openSetNewPassword(2)
            } else if (TextUtils.equals(codeType, "4")) {
                NavHelper.openBindPhone("4","0","")
            }
            trackActivityLeave(activity)
        } else {
            // On failure only the message is shown, and the typed code stays in place for a retry.
            if (!TextUtils.isEmpty(vc.desc)) {
                ToastUtils.showToast(vc.desc)
            }
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    companion object {
        @JvmStatic
        fun create(intent: Intent): IdentityVerifyFragment {
            val bundle = intent.extras
            val fragment = IdentityVerifyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
