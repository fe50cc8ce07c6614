/*
 * Called when the progress dialog closes; di may be null.
 */
package cn.bratetia.http.subscriber

import android.content.DialogInterface

/**
 * 进度对话框关闭（取消）时的回调，订阅者借此结束请求。
 */
interface ProgressDismissListener {
    fun onDismiss(di: DialogInterface?)
}
