/*
 * Opens a share preview for a daily sign entry and fills it in with a generated poster. The dialog
 * is shown first, with text-only bodies. When generateDailySignPoster returns a Success, the
 * poster's file path is written into the save, WeChat, Sina and QQ bodies, and the updated
 * ShareBuilder is handed to the same dialog. All of this runs in one coroutine on the main
 * dispatcher.
 */
package cn.daltefen.shrd.ui.splash.welcome.helper

import androidx.fragment.app.FragmentManager
import app.data.DetailInfo
import app.data.DetailInfoCopy
import app.data.Result
import app.data.TextHolder
import app.data.ValueHolder
import app.log.AppLogger
import app.toast.ActivityStack
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.share.ShareBuilder
import cn.daltefen.shrd.share.SharePreviewCardDialogFragment
import cn.daltefen.shrd.share.listener.ShareSheetListener
import cn.daltefen.shrd.share.poster.generateDailySignPoster
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DailySignShareHelper {
    /**
     * Created on first use. SupervisorJob keeps one failed share coroutine from cancelling others
     * launched in this scope.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }


    fun shareDailySign(
        dailySignBody: DailySignBody,
        fm: FragmentManager,
        i: Int,
        callback: ShareSheetListener? = null
    ) {
        // Exceptions in this block, including a failed cast of the created fragment, are caught
        // and only logged.
        scope.launch {
            try {
                val wechat = DetailInfoCopy().apply {
                    setAuthor("")
                }
                val qq = DetailInfo().apply {
                    setAuthor("")
                }
                val sina = ValueHolder().apply {
                    // The Sina text is built from the M2 string with the share title and URL. Each
                    // falls back to an empty string when shareInfo or that field is null.
                    setAlpha(
                        ActivityStack.getAppContext().getString(
                            R.string.M2,
                            dailySignBody.shareInfo?.title ?: "", dailySignBody.shareInfo?.shareUrl ?: ""
                        )
                    )
                }
                val save = TextHolder()
                val builder = ShareBuilder().setSaveBody(save).setWechatBody(wechat).setSinaBody(sina)
                // The preview is shown at once; the poster is attached once it has been generated.
                val fragment = builder.createFragment(2) as SharePreviewCardDialogFragment
                callback?.let { fragment.setClickListener(it) }
                fragment.show(fm, "share")

                val result = generateDailySignPoster(dailySignBody)
                // Any other result leaves the preview with its initial bodies and no image. The QQ
                // body is attached only on this path.
                if (result is Result.Success) {
                    val file = result.data as File
                    builder.updateImageUrl(file.absolutePath)
                    // The save body is replaced because the first one was created without any
                    // text.
                    builder.setSaveBody(TextHolder().apply { setText(file.absolutePath) })
                    wechat.url = file.absolutePath
                    sina.beta = file.absolutePath
                    builder.setWechatBody(wechat)
                    builder.setSinaBody(sina)
                    builder.setQqBody(qq)
                    fragment.setBuilder(builder)
                }
            } catch (e: Exception) {
                AppLogger.info("share ,error:${e.message}")
            }
        }
    }


    companion object
}
