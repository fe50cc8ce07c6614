package cn.daltefen.shrd.ui.dialog.input

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialogFragment
import app.toast.ToastUtils

/**
 * Base of a text input dialog (a comment box): its layout ([getLayoutId]) is found in [bindViews]
 * and set up in [initViews] (with the saved state); the soft keyboard opens with [showSoftInput]
 * and closes with [hideSoftInput]. [keyboardDelay] is the needStd flag a send hands to the login
 * gate (ShareGate.runOrDefer) once the keyboard is hidden. A touch outside closes the dialog when
 * [isTouchOutsideCancelable]; a full-screen dialog ([isFullScreenDialog]) fills the window.
 */
abstract class InputFragment : AppCompatDialogFragment() {

    abstract fun getLayoutId(): Int

    open val isFullScreenDialog: Boolean
        get() = false

    open val isTouchOutsideCancelable: Boolean
        get() = true

    val keyboardDelay: Boolean = false

    open fun bindViews(bindSource: View) {}

    open fun initViews(bundle: Bundle?) {}

    /** Styles the system bars; nothing by default. */
    open fun setupImmersionBar() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isTouchOutsideCancelable)
        if (isFullScreenDialog) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun showSoftInput(view: View?) {
        view ?: return
        view.requestFocus()
        view.post {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideSoftInput() {
        val view = dialog?.currentFocus ?: view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showPromptMsg(resId: Int) {
        ToastUtils.show(resId)
    }
}
