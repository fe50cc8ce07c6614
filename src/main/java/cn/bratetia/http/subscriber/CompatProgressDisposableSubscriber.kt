package cn.bratetia.http.subscriber

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * RequestByDialogSubscriber
 *
 * 带有进度条的订阅者
 *
 * @param T [T] 订阅数据类型
 * @property fragmentManager [FragmentManager]
 * @property tag [String]进度条 Tag
 * @property dialog [DialogFragment]
 */
open class CompatProgressDisposableSubscriber<T>(
    context: Context?,
    private val fragmentManager: FragmentManager,
    private val tag: String,
    private val dialog: DialogFragment
) : BaseDisposableSubscriber<T>(context), ProgressDismissListener {

    @CallSuper
    override fun onStart() {
        super.onStart()
        // The inner Dialog is created by showNow, so the dismiss listener is attached after it.
        this.dialog.showNow(fragmentManager, tag)
        val dialog = this.dialog.dialog
        dialog?.setOnDismissListener {
            this.dialog.onDismiss(it)
            this@CompatProgressDisposableSubscriber.onDismiss(it)
        }
    }

    @CallSuper
    override fun onComplete() {
        // The dialog is closed before the base handling runs, on every terminal path.
        dismiss()
        super.onComplete()
    }

    @CallSuper
    override fun onError(throwable: Throwable) {
        dismiss()
        super.onError(throwable)
    }

    @CallSuper
    override fun onNetworkAvailableClosed(throwable: Throwable) {
        dismiss()
        super.onNetworkAvailableClosed(throwable)
    }

    /**
     * Closing the dialog cancels the request, unless it is already disposed.
     */
    override fun onDismiss(di: DialogInterface?) {
        if (!isDisposed) {
            dispose()
        }
    }

    open fun dismiss() {
        dialog.dismiss()
    }
}
