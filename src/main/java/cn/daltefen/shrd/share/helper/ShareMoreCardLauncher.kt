/*
 * Shows the card-style share dialog, which adds a save option to the same channel bodies
 * ShareLauncher builds. The dialog is shown first, and only then is a news poster generated from
 * the ShareBody. On success, the poster path is put into the builder, which is bound again to the
 * shown fragment. A poster failure is printed and leaves the dialog as it was first shown.
 */
package cn.daltefen.shrd.share.helper

import androidx.fragment.app.FragmentManager

import app.data.DetailInfo
import app.data.DetailInfoCopy
import app.data.Result
import app.data.StringHolder
import app.data.TextHolder
import app.data.ValueHolder
import app.toast.ActivityStack

import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.ShareBody
import cn.daltefen.shrd.share.ShareBuilder
import cn.daltefen.shrd.share.ShareMoreCardDialogFragment
import cn.daltefen.shrd.share.poster.generateNormalNewsPoster

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.io.File

class ShareMoreCardLauncher {
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * 分享一条新闻
     *
     */
    fun share(shareInfo: ShareBody, fm: FragmentManager) {
        scope.launch {
            try {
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
                    alpha =
                        ActivityStack.currentContext()
                            .getString(R.string.share_sina_content, shareInfo.title, shareInfo.shareUrl)
                }
                // The save body gets no fields here.
                val saveBody = TextHolder()
                val likeBody = StringHolder().apply {
                    value = shareInfo.shareUrl
                }
                val builder = ShareBuilder()
                    .setLayoutType(1)
                    .setSaveBody(saveBody)
                    .setWechatBody(wechatBody)
                    .setQqBody(qqBody)
                    .setSinaBody(sinaBody)
                    .setLikeBody(likeBody)
                // The cast throws if createFragment(1) returns another type, and the outer catch
                // prints it before anything is shown.
                val fragment = builder.createFragment(1) as ShareMoreCardDialogFragment
                // Showing before poster generation lets the user see the dialog without waiting
                // for the poster.
                fragment.show(fm, "share")

                val map: MutableList<String?> = ArrayList()

                val generatePoster = generateNormalNewsPoster(shareInfo)
                // The inner try keeps a poster failure separate from the dialog that is already on
                // screen.
                try {
                    // An Error result is ignored, so the dialog keeps its first state without a
                    // poster.
                    if (generatePoster is Result.Success) {
                        // A null file is recorded as an empty path rather than skipped.
                        val generateShareFile = generatePoster.data as File?
                        map.add(generateShareFile?.absolutePath ?: "")
                        if (map.isNotEmpty()) {
                            // The same builder that made the fragment now carries the poster path
                            // list, and binding it again lets the shown dialog use the poster.
                            builder.setShareIcons(map as ArrayList<*>)
                            fragment.bindShareBuilder(builder)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
