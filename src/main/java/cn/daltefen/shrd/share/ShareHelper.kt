/*
 * Connects the share-icon grid to the share actions. Construction picks a ShareActionListener that
 * matches the concrete dialog type of shareProxy, then hands the adapter an icon listener that
 * routes each tap by ShareType. Saving to local storage first requests storage permissions. If
 * they are granted, the chosen listener saves the image. If they are denied, consumer0 is notified
 * and the user sees either a rationale dialog or a toast. Any proxy that is none of the three
 * dialog types makes the constructor throw.
 */
package cn.daltefen.shrd.share

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import callback.ShareConsumer
import cn.daltefen.shrd.R
import cn.daltefen.shrd.share.adapter.ShareIconAdapter
import cn.daltefen.shrd.share.body.ShareIconBody
import cn.daltefen.shrd.share.body.ShareType
import cn.daltefen.shrd.share.listener.ShareActionListener
import cn.daltefen.shrd.share.listener.ShareListener as ShareMoreListener
import cn.daltefen.shrd.share.listener.ShareListener2 as ShareNormalListener
import cn.daltefen.shrd.share.listener.ShareListener3 as ShareSingleListener
import app.log.AppLogger
import permission.RxPermissionRequester
import app.toast.ActivityStack
import common.PermissionHelper
import app.toast.ToastUtils

class ShareHelper(
    adapter: ShareIconAdapter,
    private val shareProxy: ShareComponentProvider,
    private val consumer0: ShareConsumer
) {

    /**
     * The choice is made once, and the checks run in the order written, so a proxy that matches
     * several branches gets the first one. Because an unknown type throws here, the helper is
     * never left without a handler.
     */
    private val listener: ShareActionListener = when (shareProxy) {
        is ShareMoreCardDialogFragment -> {
            AppLogger.debug("ShareMoreListener")
            ShareMoreListener(shareProxy, consumer0)
        }

        is SharePreviewCardDialogFragment -> {
            AppLogger.debug("ShareSingleListener")
            ShareSingleListener(shareProxy, consumer0)
        }

        is ShareNormalDialogFragment -> {
            AppLogger.debug("ShareNormalListener")
            ShareNormalListener(shareProxy, consumer0)
        }

        else -> throw RuntimeException("参数错误，fragmentProxy:${shareProxy::class.simpleName}")
    }

    private val listener3 = object : ShareIconAdapter.ShareIconListener {

        override fun onItemClick(shareIconBody: ShareIconBody, position: Int) {
            // Types with no branch of their own fall to else, so tapping them does nothing.
            when (shareIconBody.type) {
                // The listeners' handlers carry other platforms' names: each entry goes to the
                // handler that posts to its platform (onWeiboClick posts to Wechat, onWechatClick
                // to WechatMoments, onQqClick to SinaWeibo, onLinkClick to QQ, onMomentClick copies).
                ShareType.WECHAT -> listener.onWeiboClick()
                ShareType.MOMENT -> listener.onWechatClick()
                ShareType.SINA -> listener.onQqClick()
                ShareType.QQ -> listener.onLinkClick()
                ShareType.LINK -> listener.onMomentClick()
                // LOCAL skips the action listener and goes through the permission flow before
                // anything is saved.
                ShareType.LOCAL -> onSaveToLocal()
                else -> Unit
            }
        }
    }

    /**
     * This block must stay after listener3. Kotlin runs initializers in source order, so moving it
     * up would store an uninitialized null in shareListener.
     */
    init {
        adapter.shareListener = listener3
    }

    private fun onSaveToLocal() {
        if (shareProxy is AppCompatDialogFragment) {
            // 申请存储读写权限
            val perm = RxPermissionRequester(shareProxy.requireActivity())
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

            // Each emitted Boolean is the combined grant result for both permissions, and it is
            // passed on unchanged.
            perm.subscribe {
                onPermissionGranted(it)
            }

        } else {
            // 目前本地存储只适用于 AppCompatDialogFragment
            ToastUtils.showToast("保存失败")
        }
    }

    /**
     * A denial always calls consumer0 before any UI is shown. The rationale dialog appears only
     * when an activity is current, is not finishing, and needRationale returns true. In every
     * other case a toast is shown.
     */
    private fun onPermissionGranted(granted: Boolean) {
        if (granted) {
            // 存储可用，直接开始保存
            listener.onSaveImage()
        } else {
            // 回调主程序
            consumer0.consume()
            // 弹窗或 toast 提示
            val activity = ActivityStack.currentActivity()
            // The isFinishing check keeps the dialog from being attached to an activity that is
            // closing.
            if (activity != null && !activity.isFinishing &&
                PermissionHelper.needRationale(
                    activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            ) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.L1).setMessage(R.string.S1).setPositiveButton(R.string.v0)
                { dialog, _ ->
                    onPositive(dialog)
                }.setNegativeButton(R.string.u) { dialog, _ ->
                    onNegative(dialog)
                }.show()
            } else {
                ToastUtils.showToast(R.string.j0)
            }
        }
    }

    private fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
        // This finishes whatever ActivityStack reports as top when the button is clicked, which is
        // not necessarily the activity the dialog was built with.
        ActivityStack.finishActivity(ActivityStack.topActivity())
    }

    private fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
    }

    companion object {
        val qqPackages = arrayOf(
            "com.tencent.mobileqq", "com.tencent.mobileqqi",
            "com.tencent.qqlite", "com.tencent.minihd.qq",
            "com.tencent.tim"
        )


    }

}
