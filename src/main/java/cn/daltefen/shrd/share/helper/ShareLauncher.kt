/*
 * Shows the standard share dialog for a ShareBody by copying its fields into one body object per
 * channel and passing them through ShareBuilder. The coroutine runs on Dispatchers.Main, so the
 * fragment is shown on the UI thread. Any exception while building or showing is printed and no
 * dialog appears.
 */
package cn.daltefen.shrd.share.helper

import androidx.fragment.app.FragmentManager

import app.data.DetailInfo
import app.data.DetailInfoCopy
import app.data.StringHolder
import app.data.ValueHolder
import app.toast.ActivityStack

import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.ShareBody
import cn.daltefen.shrd.share.ShareBuilder
import cn.daltefen.shrd.share.ShareNormalDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ShareLauncher {

    /**
     * SupervisorJob keeps one failed share from cancelling the scope for later share calls.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    fun share(shareInfo: ShareBody, fm: FragmentManager) {
        scope.launch {
            try {
                // The title goes into author, shareUrl into summary and sharePic into url; the QQ
                // body also carries summary as its title.
                val wechatBody = DetailInfoCopy().apply {
                    author = shareInfo.title
                    summary = shareInfo.shareUrl
                    url = shareInfo.sharePic
                }
                val qqBody = DetailInfo().apply {
                    author = shareInfo.title
                    title = shareInfo.summary
                    summary = shareInfo.shareUrl
                    url = shareInfo.sharePic
                }
                val sinaBody = ValueHolder().apply {
                    // Builds the Weibo text from a string resource filled with the title and link,
                    // using the context ActivityStack reports as current.
                    alpha =
                        ActivityStack.currentContext()
                            .getString(R.string.share_sina_content, shareInfo.title, shareInfo.shareUrl)
                }
                val likeBody = StringHolder().apply {
                    value = shareInfo.shareUrl
                }
                ShareBuilder()
                    .setLayoutType(1)
                    .setWechatBody(wechatBody)
                    .setQqBody(qqBody)
                    .setSinaBody(sinaBody)
                    .setLikeBody(likeBody)
                    .createFragment(3)
                    .apply {
                        // If createFragment(3) returns another fragment type, this cast throws,
                        // the catch prints it and nothing is shown.
                        this as ShareNormalDialogFragment
                    }
                    .show(fm, "share")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
