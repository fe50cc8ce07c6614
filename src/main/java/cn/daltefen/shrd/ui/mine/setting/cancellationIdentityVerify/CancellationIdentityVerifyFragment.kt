/*
 * Verifies the user's phone by SMS code before deleting the account, driving
 * CancellationIdentityVerifyPresenter and reacting to its callbacks. The flow runs as follows:
 * onViewCreated requests a vericodek, and the first one to arrive triggers the code request
 * automatically. A "200" reply from getVerCode2 starts a 60-second resend countdown; any other
 * reply fetches a fresh vericodek. The next button sends the typed code to checkVerCode2, and a
 * "200" check calls logoff2. onLogoffSuccess then leaves the screen and opens main tab 0. The
 * countdown's pending tick is held in countdownTimer and disposed on restart, at zero and in
 * onDestroyView.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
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

import io.reactivex.disposables.Disposable

import app.rx.RxHelper

import click.ClickUtils

import user.UserManager

class CancellationIdentityVerifyFragment : BaseFragment(), CancellationIdentityVerifyView {
    private var contentLayout: ViewGroup? = null
    private var titleView: TextView? = null
    private var codeInput: EditText? = null
    private var sendCodeButton: TextView? = null
    var nextButton: Button? = null
        private set
    private var phoneHint: TextView? = null
    private var presenter: CancellationIdentityVerifyPresenter? = null
    /**
     * Holds the next scheduled tick, so only one chain of ticks runs at a time.
     */
    private var countdownTimer: Disposable? = null
    private var countdownSeconds: Int = 0

    private var mobile: String? = null
    private var inputCode: String = ""
    private var vericode: String? = null
    /**
     * The same value goes to both getVerCode2 and checkVerCode2.
     */
    private val bizType: String = "1"
    private var backButton: View? = null

    protected override fun getLayoutId(): Int {
        return R.layout.C0
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * True until the first vericodek arrives; after that, showVericodek only stores new values and
     * never sends a code by itself.
     */
    private var autoSendPending: Boolean = true

    private fun verifyInputCode(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToast(R.string.u1)
            return
        }
        // The trim removes every leading and trailing character at or below a space, which covers
        // whitespace and control characters.
        val rawCode = codeInput!!.text.toString().trim { it <= ' ' }
        inputCode = rawCode
        presenter!!.checkVerCode2("8", mobile, inputCode, "0000", bizType, "")
    }

    private fun requestVerifyCode(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToast(R.string.u1)
            return
        }
        // A code is requested only with a 12-character vericodek; otherwise a new one is fetched
        // instead, and the user must tap again once it arrives.
        val code = vericode
        if (code == null || code.length != 12) {
            presenter!!.requestVericodek()
        } else {
            presenter!!.getVerCode2("8", mobile, code, bizType, "", "")
        }
    }

    /**
     * The method calls itself every 1000 ms. Example from startCountdown: it shows 60, then 59 and
     * so on down to 0, about 60 seconds in all. At 0 it restores the button text and re-enables
     * the button.
     */
    private fun tickCountdown() {
        sendCodeButton!!.text = getString(R.string.F2, countdownSeconds)
        if (countdownSeconds > 0) {
            countdownSeconds--
            countdownTimer = RxHelper.delayMillis(1000, Runnable {
                tickCountdown()
            })
            // Fetch a fresh vericodek shortly before the countdown runs out
            if (countdownSeconds == 3) {
                presenter!!.requestVericodek()
            }
        } else {
            sendCodeButton!!.text = resources.getString(R.string.s0)
            sendCodeButton!!.isEnabled = true
            val timer = countdownTimer
            if (timer != null && !timer.isDisposed) {
                timer.dispose()
            }
        }
    }

    /**
     * Any earlier tick chain is disposed first, so a second successful request restarts the
     * countdown at 60 instead of running two chains.
     */
    private fun startCountdown() {
        val timer = countdownTimer
        if (timer != null && !timer.isDisposed) {
            timer.dispose()
        }
        sendCodeButton!!.isEnabled = false
        countdownSeconds = 60
        tickCountdown()
    }

    fun onBackClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        activity?.onBackPressed()
    }

    public override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        contentLayout = bindSource.findViewById(R.id.Hg)
        titleView = bindSource.findViewById(R.id.Gg)
        codeInput = bindSource.findViewById(R.id.D7)
        sendCodeButton = bindSource.findViewById(R.id.p5)
        phoneHint = bindSource.findViewById(R.id.S1)
        nextButton = bindSource.findViewById(R.id.J2)
        backButton = bindSource.findViewById(R.id.f0)
        sendCodeButton!!.setOnClickListener { requestVerifyCode(it) }
        nextButton!!.setOnClickListener { verifyInputCode(it) }
        backButton!!.setOnClickListener { onBackClick(it) }
    }

    protected override fun initImmersionBar() {
        immersionBar.statusBarDarkFont(true).statusBarView(contentLayout).init()
    }

    public override fun onLogoffSuccess() {
        trackActivityLeave(activity)
        NavHelper.openMainTab(0)
        ToastUtils.showMessage(getString(R.string.v))
    }

    public override fun showVericodek(vericodek: Vericodek) {
        vericode = vericodek.vericodek
        if (autoSendPending) {
            autoSendPending = false
            requestVerifyCode(null)
        }
    }

    protected override fun initSwipeBack(state: Bundle?) {
        super.initSwipeBack(state)
        // The title is set here rather than in onViewCreated.
        titleView!!.text = getString(R.string.H3)
    }

    public override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        val userInfo = UserManager.getUserInfo()
        if (userInfo != null) {
            val mobileValue = userInfo.mobile
            if (!TextUtils.isEmpty(mobileValue)) {
                mobile = mobileValue
                // Show the number masked, keeping the first 3 and last 4 digits
                val prefix = mobileValue.substring(0, 3)
                val suffix = mobileValue.substring(7, 11)
                val maskedMobile = "${prefix}****${suffix}"
                phoneHint!!.text = getString(R.string.G, maskedMobile)
            }
        }
        // The hint stays hidden until showGetVerCode gets a "200" reply.
        phoneHint!!.visibility = View.INVISIBLE
        codeInput!!.isCursorVisible = true
        // Returns true for Enter key events, which consumes them; all other actions fall through.
        codeInput!!.setOnEditorActionListener { view, actionId, event ->
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }
        codeInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty input enables the button, so the length of the code is not checked
                // here.
                nextButton!!.isEnabled = s.length > 0
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // This starts the flow: the vericodek that arrives lands in showVericodek, which sends the
        // first code request.
        presenter!!.requestVericodek()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CancellationIdentityVerifyPresenter(this)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the presenter's requests and any pending tick, so no callback or tick touches
        // views after they are gone.
        presenter!!.cancelAll()
        val timer = countdownTimer
        if (timer != null && !timer.isDisposed) {
            timer.dispose()
        }
    }

    public override fun showGetVerCode(getVerCode: GetVerCode) {
        if (TextUtils.equals(getVerCode.code, "200")) {
            if (!TextUtils.isEmpty(getVerCode.desc)) {
                ToastUtils.showToast(getVerCode.desc)
            }
            startCountdown()
            phoneHint!!.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(getVerCode.desc)) {
                ToastUtils.showToast(getVerCode.desc)
            }
            // A failed send gets a new vericodek, but autoSendPending is already false, so the
            // user has to tap send again.
            presenter!!.requestVericodek()
        }
    }

    public override fun showCheckVerCode(checkVerCode: CheckVerCode) {
        if (TextUtils.equals(checkVerCode.code, "200")) {
            if (!TextUtils.isEmpty(checkVerCode.desc)) {
                ToastUtils.showToast(checkVerCode.desc)
            }
            // The account is logged off only after the server accepts the code; any other code
            // just shows its desc.
            presenter!!.logoff2()
        } else if (!TextUtils.isEmpty(checkVerCode.desc)) {
            ToastUtils.showToast(checkVerCode.desc)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CancellationIdentityVerifyFragment {
            return CancellationIdentityVerifyFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
