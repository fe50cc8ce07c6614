/*
 * Lets the user type a new password and submit it through SetNewPasswordPresenter, which answers
 * through onSetPasswordResult. onCreate reads codeType from the arguments and builds the
 * presenter. onViewCreated uses codeType to set the title and the back control's visibility, then
 * watches the input so the next button is enabled from 6 characters and the text is cut back to
 * 12. onDestroyView cancels the presenter's work, and for type 1 it also disables and runs
 * ServiceCleaner.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNewPassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import service.ServiceCleaner

import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.BaseInfo

import app.toast.ToastUtils

import click.ClickUtils

import password.SetNewPasswordView

class SetNewPasswordFragment : BaseFragment(), SetNewPasswordView {
    /**
     * Assigned in bindView; onSubmitClick and the text watcher in onViewCreated dereference it
     * with !!.
     */
    var passwordInput: EditText? = null
        private set
    var nextButton: Button? = null
        private set
    private var titleView: TextView? = null
    private var closeView: View? = null
    private var backLayout: ViewGroup? = null
    private var statusBarView: View? = null

    /**
     * Defaults to 1 when the arguments lack "key_my_code_type"; 1 shows the back control and
     * triggers the ServiceCleaner cleanup, 2 hides back, and any other value leaves the title and
     * back control as the layout sets them.
     */
    private var codeType: Int = 0

    private var presenter: SetNewPasswordPresenter? = null

    protected override fun getLayoutId(): Int {
        return R.layout.M1
    }

    private var submitting: Boolean = false

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Taps that ClickUtils reports as too fast are dropped, and offline taps only show a toast;
     * otherwise the current text goes to the presenter with an empty second argument, while length
     * limits are enforced only by the watcher that enables the button.
     */
    fun onSubmitClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToast(R.string.u1)
            return
        }
        val password: CharSequence = passwordInput!!.text.toString()
        val themKey: CharSequence = ""
        presenter!!.submitNewPassword(password.toString(), themKey.toString())
    }

    fun onCloseClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        trackActivityLeave(activity)
    }

    fun onBackClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        trackActivityLeave(activity)
    }

    public override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        titleView = bindSource.findViewById(R.id.Gg)
        passwordInput = bindSource.findViewById(R.id.B7)
        nextButton = bindSource.findViewById(R.id.J2)
        backLayout = bindSource.findViewById(R.id.vf)
        closeView = bindSource.findViewById(R.id.g0)
        statusBarView = bindSource.findViewById(R.id.S9)
        // Each listener relies on its view being found above, since the !! would throw on a
        // missing id.
        nextButton!!.setOnClickListener { onSubmitClick(it) }
        closeView!!.setOnClickListener { onCloseClick(it) }
        backLayout!!.setOnClickListener { onBackClick(it) }
    }

    protected override fun initImmersionBar() {
        immersionBar.statusBarView(statusBarView).statusBarDarkFont(true).init()
    }

    public override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        submitting = false
        val typeValue = codeType
        // Example: arguments with key_my_code_type = 2 give the R.string.B title and an invisible,
        // but still laid-out, back control.
        if (typeValue == 1) {
            titleView!!.text = getString(R.string.I2)
            backLayout!!.visibility = View.VISIBLE
        } else if (typeValue == 2) {
            titleView!!.text = getString(R.string.B)
            backLayout!!.visibility = View.INVISIBLE
        }
        showSoftInput(passwordInput)
        passwordInput!!.isCursorVisible = true
        passwordInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Example: at 5 characters the button is disabled, and at 6 it is enabled.
                nextButton!!.isEnabled = s.length >= 6
            }

            override fun afterTextChanged(s: Editable) {
                // Cut the password down to at most 12 characters
                val sb = StringBuilder(s)
                // Example: pasting 13 characters calls setText with the first 12, which runs the
                // watcher again; that pass sees 12 and does nothing. Without setSelection, the
                // cursor would jump to the start.
                if (s.length > 12) {
                    val newSB = StringBuffer(sb.subSequence(0, 12))
                    passwordInput!!.setText(newSB)
                    passwordInput!!.setSelection(newSB.length)
                }
            }
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default of 1 applies both when the arguments are null and when the key is absent.
        codeType = arguments?.getInt("key_my_code_type", 1) ?: 1
        presenter = SetNewPasswordPresenter(this)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        presenter!!.cancelAll()
        if (codeType == 1) {
            ServiceCleaner.enabled = false
            ServiceCleaner.clean()
        }
    }

    /**
     * An empty desc shows no toast, but the screen is left either way.
     */
    public override fun onSetPasswordResult(baseInfo: BaseInfo) {
        if (!TextUtils.isEmpty(baseInfo.getDesc())) {
            ToastUtils.showToast(baseInfo.getDesc())
        }
        trackActivityLeave(activity)
    }

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): SetNewPasswordFragment = SetNewPasswordFragment().apply {
            arguments = intent.extras
        }
    }
}
