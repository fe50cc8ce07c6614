/*
 * Dialog fragment for writing a comment or reply on an article. The caller sets the article and
 * reply target with setData, the callbacks with setCallbacks and the source type, then shows it
 * with show2. initViews sets up the input, the length counter and the send button, which is
 * enabled only while there is text. Sending hides the keyboard, hands doSend to ShareGate, checks
 * the network and the text, then submits through CommentController; success notifies the caller
 * and closes, while failure keeps the dialog open. Typed text survives recreation through the
 * saved state and is cleared on dismiss.
 */
package cn.daltefen.shrd.ui.main.base.comment.input

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.rx.ShareGate
import app.toast.ToastUtils
import app.util2.AppUtils
import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.ui.dialog.input.InputFragment
import cn.daltefen.shrd.ui.main.base.comment.controller.CommentController
import com.gyf.immersionbar.ImmersionBar
import click.ClickUtils

open class CommentInputFragment : InputFragment() {

    private var container: ViewGroup? = null
    private var inputView: EditText? = null
    private var sendView: TextView? = null
    private var countView: TextView? = null
    private var replyName: String? = null
    private var initialText: String? = null
    /**
     * Stays 0 until setData sets it.
     */
    private var articleId = 0L

    private var replyTo: CommentBody? = null
    private var isQuote = false
    private var sourceType = 0
    /**
     * Both may be null if setCallbacks was never called; the result is then only shown as a toast.
     */
    private var onSuccess: ((CommentBody) -> Unit)? = null
    private var onError: ((ApiException?) -> Unit)? = null
    /**
     * Shown as the limit in the counter and also applied as the input's maxEms.
     */
    private var maxLength: Int = 800
    /**
     * Tied to this fragment's lifecycle.
     */
    private val controller: CommentController = CommentController(lifecycle)

    override val isFullScreenDialog: Boolean
        get() = false

    override val isTouchOutsideCancelable: Boolean
        get() = false


    override fun getLayoutId(): Int = R.layout.G0


    private val animationStyle: Int
        get() = R.style.n

    /**
     * A non-empty replyName wins; otherwise a non-empty reply target sname goes into string x2 or
     * w2, else the generic Q or P is used. Example: sname "Ann" with isQuote false gives
     * getString(R.string.w2, "Ann").
     */
    private fun getReplayName(): String? {
        return if (!TextUtils.isEmpty(replyName)) {
            replyName
        } else {
            replyTo?.userInfo?.sname?.takeIf { it.isNotEmpty() }?.let {
                getString(
                    if (isQuote) R.string.x2 else R.string.w2, it
                )
            } ?: getString(if (isQuote) R.string.Q else R.string.P)
        }
    }

    override fun bindViews(bindSource: View) {
        super.bindViews(bindSource)
        container = bindSource.findViewById<ViewGroup?>(R.id.P2)
        inputView = bindSource.findViewById<EditText?>(R.id.F3)
        sendView = bindSource.findViewById<TextView?>(R.id.J2)
        countView = bindSource.findViewById<TextView?>(R.id.Y2)
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        setupImmersionBar()
        // Starts disabled so an empty box can't be sent; the text watcher enables it once text
        // exists.
        sendView!!.isEnabled = false
        if (!TextUtils.isEmpty(initialText)) {
            inputView!!.setText(initialText)
            if (!TextUtils.isEmpty(initialText)) {
                sendView!!.isEnabled = true
            }
        }
        inputView!!.requestFocus()
        inputView!!.hint = getReplayName()
        inputView!!.maxEms = maxLength
        AppUtils.resetLengthFilter(inputView)
        inputView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Typing 12 characters formats E0 with 12 and 800 for the counter; send is enabled for
            // any non-zero length.
            override fun afterTextChanged(s: Editable) {
                val length = s.length
                countView!!.text = requireActivity().getString(
                    R.string.E0,
                    length,
                    maxLength
                )
                sendView!!.isEnabled = length != 0
            }
        })
        showSoftInput(inputView)
        sendView!!.setOnClickListener(this::onSendClick)
        // Tapping the container closes the dialog, behind a fast-click guard.
        container!!.setOnClickListener(this::onCloseClick)
        // Restored after the watcher is attached, so setText also updates the counter and send
        // state.
        if (bundle != null) {
            inputView!!.setText(bundle.getString(EditText::class.java.simpleName))
        }
    }

    /**
     * Hides the keyboard before the dialog goes away.
     */
    override fun dismiss() {
        hideSoftInput()
        super.dismiss()
    }

    fun setData(id: Long, body: CommentBody? = null) {
        articleId = id
        replyTo = body
    }

    fun setCallbacks(
        onSuccess: (CommentBody) -> Unit,
        onError: (ApiException?) -> Unit,
    ) {
        this.onSuccess = onSuccess
        this.onError = onError
    }

    fun setSourceType(type: Int) {
        sourceType = type
    }

    fun show2(manager: FragmentManager) {
        show(manager, "comment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.b)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the box so a reused instance opens empty.
        inputView?.setText("")
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key as initViews reads when restoring.
        outState.putString(
            EditText::class.java.simpleName,
            inputView!!.text.toString()
        )
    }


    override fun onStart() {
        super.onStart()
        // Full-size window with a transparent background; dialog!! relies on onStart running after
        // the dialog is created.
        dialog!!.window?.also {
            it.setWindowAnimations(animationStyle)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        showSoftInput(inputView)
        // Refreshes the counter on each start, since the text may have been restored or changed.
        val length = inputView!!.text.toString().length
        countView!!.text = requireActivity().getString(
            R.string.E0,
            length,
            maxLength
        )
    }

    override fun onStop() {
        super.onStop()
        hideSoftInput()
    }

    private fun onSendClick(v: View) {
        handleSendClick(v)
    }

    private fun onCloseClick(v: View) {
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        dismiss()
    }

    private fun handleSendClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        hideSoftInput()
        // Sending is handed to ShareGate.runOrDefer with keyboardDelay instead of running inline,
        // after the keyboard is asked to hide.
        ShareGate.runOrDefer({ doSend() }, keyboardDelay)
    }

    private fun doSend() {
        // Offline: shows a prompt and stops, leaving the send button enabled.
        if (!App.isNetConnected()) {
            showPromptMsg(R.string.v1)
            return
        }
        val commentText = inputView?.text?.toString()
        if (commentText.isNullOrEmpty()) {
            ToastUtils.shortToast(R.string.D0)
            return
        }
        submitComment(commentText)
        // Disabled after submitting to block repeat sends until either callback enables it again.
        sendView!!.isEnabled = false
    }

    private fun submitComment(content: String) {
        // With no replyTo, 0 is sent as the reply comment id.
        controller.addComment2(
            articleId, content,
            replyTo?.commentId ?: 0,
            sourceType,
            object : (CommentBody) -> Unit {
                // Order: enable send, notify the caller, toast, then dismiss.
                override fun invoke(body: CommentBody) {
                    sendView!!.isEnabled = true
                    onSuccess?.invoke(body)
                    ToastUtils.shortToast(R.string.n2)
                    dismiss()
                }
            },
            object : (ApiException?) -> Unit {
                // The dialog stays open after an error so the text can be sent again.
                override fun invoke(exception: ApiException?) {
                    ToastUtils.showMessage(exception?.message)
                    sendView!!.isEnabled = true
                    onError?.invoke(exception)
                }
            },
        )
    }

    companion object {
        /**
         * Empty arguments; setData, setCallbacks and setSourceType still have to be called before
         * show2.
         */
        fun newInstance(): CommentInputFragment {
            val args = Bundle()
            val fragment = CommentInputFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
