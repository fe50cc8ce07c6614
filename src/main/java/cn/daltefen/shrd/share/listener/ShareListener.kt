/*
 * Turns share-menu taps into share actions. Each handler reads its data from the
 * ShareComponentProvider, and most hand a ShareParams to a ShareSDK platform with
 * ShareBuilder.platformListener attached. Three handlers download an image through ShareImageUtils
 * inside a coroutine on a lazily created main-dispatcher scope, then build the params from the
 * loaded file; onMomentClick copies a value to the clipboard instead. When the needed data is
 * present, consumer0.consume() runs, and in the coroutine handlers it runs right after launch.
 * When the data is null, a failure toast is shown and consume is skipped.
 */
package cn.daltefen.shrd.share.listener

import callback.ShareConsumer
import app.data.Result
import app.toast.ClipboardUtils
import app.toast.ToastUtils
import app.toast.isAppInstalled
import cn.sharesdk.framework.Platform.ShareParams
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.daltefen.shrd.R
import cn.daltefen.shrd.share.ShareBuilder
import cn.daltefen.shrd.share.ShareComponentProvider
import cn.daltefen.shrd.share.download.ShareImageUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ShareListener(
    private val shareProxy: ShareComponentProvider,
    private val consumer0: ShareConsumer
) : ShareActionListener {

    /**
     * Created on first use. Dispatchers.Main keeps the params building and share calls on the main
     * thread, and SupervisorJob stops one failed child coroutine from cancelling the scope for
     * later taps.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    override fun onWechatClick() {
        //检测是否安装微信
        if (!isAppInstalled("com.tencent.mm")) {
            ToastUtils.showToast(R.string.O2)
        } else {
            val detailInfo = shareProxy.getShareConfig()
            if (detailInfo != null) {
                scope.launch {
                    when (val fileResult = ShareImageUtils.loadShareImage(detailInfo.url)) {
                        is Result.Error -> {
                            // A download failure goes through the same listener that receives
                            // share results, with a fresh Wechat instance and code -1, so download
                            // errors arrive the same way as platform errors.
                            ShareBuilder.platformListener
                                .onError(Wechat(), -1, fileResult.e)
                        }

                        is Result.Success -> {
                            //分享朋友圈
                            val file = fileResult.data as File
                            // The cast above throws if Success carries anything other than a File.
                            // The target here is the WechatMoments platform.
                            val moments = ShareSDK.getPlatform(WechatMoments.NAME)
                            val wechatParams = ShareParams().apply {
                                // Author becomes the title. Text is set only for a non-empty
                                // title, so a null or empty title leaves text unset.
                                title = detailInfo.author
                                if (!detailInfo.title.isNullOrEmpty()) {
                                    text = detailInfo.title
                                }
                                // The summary is used as the link url, and the downloaded file's
                                // local path is used as the image.
                                url = detailInfo.summary
                                imagePath = file.absolutePath
                                // Example: count 2 gives shareType 6, while count 0, 1, 3 or any
                                // other value gives 4.
                                shareType = when (detailInfo.count) {
                                    2 -> {
                                        6
                                    }

                                    else -> {
                                        4
                                    }
                                }
                            }
                            // The listener is attached before share() so the platform's
                            // completion, error or cancel callbacks reach it.
                            moments.platformActionListener = ShareBuilder.platformListener
                            moments.share(wechatParams)
                        }
                    }
                }
                // This runs as soon as the coroutine is launched, before the image load finishes,
                // so a later download or share failure still comes after consume.
                consumer0.consume()
            } else {
                ToastUtils.showToast("分享失败")
            }
        }
    }

    /**
     * Copies the value from getShareCallback to the clipboard synchronously, so here consume
     * follows a finished copy rather than a pending task.
     */
    override fun onMomentClick() {
        val shareTracker = shareProxy.getShareCallback()
        if (shareTracker != null) {
            ClipboardUtils.copyText(shareTracker.value)
            ToastUtils.showToast(R.string.L2)
            consumer0.consume()
        } else {
            ToastUtils.showToast("链接复制失败")
        }
    }

    override fun onSaveImage() {
    }

    override fun onWeiboClick() {
        //检测是否安装微信
        if (!isAppInstalled("com.tencent.mm")) {
            ToastUtils.showToast(R.string.O2)
        } else {
            val detailInfo = shareProxy.getShareConfig()
            if (detailInfo != null) {
                scope.launch {
                    when (val fileResult = ShareImageUtils.loadShareImage(detailInfo.url)) {
                        is Result.Error -> {
                            // The failure is reported with a Wechat instance, matching the
                            // Wechat.NAME platform used on success.
                            ShareBuilder.platformListener
                                .onError(
                                    Wechat(),
                                    -1,
                                    fileResult.e
                                )
                        }

                        is Result.Success -> {
                            //分享微信好友
                            val file = fileResult.data as File
                            // Shares to the Wechat platform instead of WechatMoments; otherwise
                            // the params are built exactly as in onWechatClick.
                            val weChatFriend = ShareSDK.getPlatform(Wechat.NAME)
                            val wechatParams = ShareParams().apply {
                                title = detailInfo.author
                                if (!detailInfo.title.isNullOrEmpty()) {
                                    text = detailInfo.title
                                }
                                url = detailInfo.summary
                                imagePath = file.absolutePath
                                shareType = when (detailInfo.count) {
                                    2 -> {
                                        6
                                    }

                                    else -> {
                                        4
                                    }
                                }
                            }
                            weChatFriend.platformActionListener =
                                ShareBuilder.platformListener
                            weChatFriend.share(wechatParams)
                        }
                    }
                }
                // As in onWechatClick, consume fires before the download or share has finished.
                consumer0.consume()
            } else {
                ToastUtils.showToast("分享失败")
            }
        }
    }

    /**
     * Uses getShareApi data and posts to SinaWeibo. No app-install check is made here.
     */
    override fun onQqClick() {
        val shareApiData = shareProxy.getShareApi()
        if (shareApiData != null) {
            scope.launch {
                var file: File? = null
                // Without an image URL, fall back to the default icon
                if (shareApiData.beta.isNullOrEmpty()) {
                    // If loadDefaultIcon does not succeed, file stays null, and below imagePath is
                    // set to null with no imageUrl.
                    val fileResult = ShareImageUtils.loadDefaultIcon()
                    if (fileResult is Result.Success) {
                        file = fileResult.data as File
                    }
                }
                val sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME)
                val weiboShareParams = ShareParams().apply {
                    // A non-empty beta is passed as a remote imageUrl; otherwise the local default
                    // icon path is used.
                    if (!shareApiData.beta.isNullOrEmpty()) {
                        imageUrl = shareApiData.beta
                    } else {
                        imagePath = file?.absolutePath
                    }
                    text = shareApiData.alpha
                    // shareType is fixed at 2 here, unlike the count-based choice in the other
                    // handlers.
                    shareType = 2
                }
                sinaWeibo.platformActionListener = ShareBuilder.platformListener
                sinaWeibo.share(weiboShareParams)
            }
            // Called right after launch, independent of whether the default icon loads.
            consumer0.consume()
        } else {
            ToastUtils.showToast("分享失败")
        }
    }

    /**
     * Uses getShareTracker data and shares to QQ, with the same field mapping and count rule as
     * the WeChat handlers.
     */
    override fun onLinkClick() {
        val shareTracker = shareProxy.getShareTracker()
        if (shareTracker != null) {
            scope.launch {
                when (val fileResult = ShareImageUtils.loadShareImage(shareTracker.url)) {
                    is Result.Error -> {
                        // The failure is reported with a QQ instance and code -1.
                        ShareBuilder.platformListener
                            .onError(
                                QQ(),
                                -1,
                                fileResult.e
                            )
                    }

                    is Result.Success -> {
                        //分享QQ
                        val file = fileResult.data as File
                        val qq = ShareSDK.getPlatform(QQ.NAME)
                        val qqParams = ShareParams().apply {
                            title = shareTracker.author
                            if (!shareTracker.title.isNullOrEmpty()) {
                                text = shareTracker.title
                            }
                            url = shareTracker.summary
                            imagePath = file.absolutePath
                            shareType = when (shareTracker.count) {
                                2 -> {
                                    6
                                }

                                else -> {
                                    4
                                }
                            }
                        }
                        qq.platformActionListener = ShareBuilder.platformListener
                        qq.share(qqParams)
                    }
                }
            }
            // Like the other launch-based handlers, consume does not wait for the download or the
            // QQ share.
            consumer0.consume()
        } else {
            ToastUtils.showToast("分享失败")
        }
    }
}
