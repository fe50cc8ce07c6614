/*
 * Builds and shows a modal two-button message dialog from an inflated layout. Callers can override
 * the button labels and what each button does.
 */
package app.util2

import android.content.Context
import android.view.LayoutInflater
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialog
import cn.daltefen.shrd.databinding.DialogIosNormalBinding

object DialogUtils {
    @JvmStatic
    fun showNormalDialog(
        context: Context,
        msg: String,
        okText: CharSequence? = null,
        cancelText: CharSequence? = null,
        cancelable: Boolean = true,
        cancelAction: ((CompatDialog) -> Unit)? = null,
        okAction: ((CompatDialog) -> Unit)? = null,
    ) {
        val dialog = CompatDialog(context, R.style.NormalDialogStyle)
        val binding = DialogIosNormalBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // The single cancelable flag governs both back-key cancellation and dismissal by touching
        // outside the dialog.
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        binding.message.text = msg
        // A null label leaves the text defined in the layout.
        if (okText != null) {
            binding.ok.text = okText
        }
        if (cancelText != null) {
            binding.cancel.text = cancelText
        }
        // A supplied action receives the dialog and must dismiss it itself. Without an action, a
        // click just dismisses.
        binding.cancel.setOnClickListener {
            if (cancelAction != null) {
                cancelAction.invoke(dialog)
            } else {
                dialog.dismiss()
            }
        }
        binding.ok.setOnClickListener {
            if (okAction != null) {
                okAction.invoke(dialog)
            } else {
                dialog.dismiss()
            }
        }
        // Listeners are attached before showing, so no click can arrive unhandled.
        dialog.show()
    }
}
