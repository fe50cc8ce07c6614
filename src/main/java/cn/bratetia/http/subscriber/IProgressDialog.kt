/*
 * Gives subscribers the Dialog to show while their request runs.
 */
package cn.bratetia.http.subscriber

import android.app.Dialog

/**
 * 提供请求期间显示的进度对话框。
 */
interface IProgressDialog {
    val dialog: Dialog
}
