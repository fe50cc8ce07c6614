/*
 * Shows a progress dialog while a request runs. It hides the dialog on completion, error or lost
 * network before the base handling runs. A user cancel, which is possible only when isCancel is
 * true, goes through onDismiss and disposes the subscription.
 */
package cn.bratetia.http.subscriber

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.CallSuper

/**
 * RequestByDialogSubscriber
 *
 * 带有进度条的订阅者
 *
 * @param T [T] 订阅数据类型
 * @param mProgressDialog [IProgressDialog] 进度条
 * @param isCancel [Boolean]是否可以手动取消
 */
open class ProgressDisposableSubscriber<T> @JvmOverloads constructor(
    context: Context?,
    mProgressDialog: IProgressDialog,
    isCancel: Boolean = false
) : BaseDisposableSubscriber<T>(context), ProgressDismissListener {

    private val dialog = mProgressDialog.dialog

    init {
        dialog.setCancelable(isCancel)
        // Only a user cancel disposes the subscription here. The plain dismiss() calls on finish
        // do not fire the cancel listener, so a finished stream is not disposed twice.
        dialog.setOnCancelListener {
            this@ProgressDisposableSubscriber.onDismiss(it)
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        dialog.show()
    }

    @CallSuper
    override fun onComplete() {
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

    override fun onDismiss(di: DialogInterface?) {
        if (!isDisposed) {
            dispose()
        }
    }

    private fun dismiss() {
        dialog.dismiss()
    }
}
