/*
 * Turns share-panel clicks into share actions. Each handler reads one of the provider's payloads.
 * If it is present, the handler either copies a value to the clipboard or launches a coroutine
 * that gets an image file and passes a filled Platform.ShareParams to a ShareSDK platform. Share
 * outcomes reach ShareBuilder.platformListener, which each handler sets on the platform before
 * share(). consume() runs as soon as the work is launched, and a missing payload shows a toast and
 * skips consume().
 */
package cn.daltefen.shrd.share.listener

import app.data.Result
import app.toast.ActivityStack
import app.toast.ClipboardUtils
import app.toast.ToastUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.daltefen.shrd.R
import cn.daltefen.shrd.share.ShareBuilder
import cn.daltefen.shrd.share.ShareComponentProvider
import cn.daltefen.shrd.share.download.ShareImageUtils
import callback.ShareConsumer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ShareListener2(private val shareProxy: ShareComponentProvider,private val consumer0: ShareConsumer) : ShareActionListener {
    /**
     * The scope is created lazily on the first click that launches. The Main dispatcher keeps the
     * ShareSDK calls on the main thread, and SupervisorJob stops one failed launch from cancelling
     * the others.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    override fun onWechatClick() {
        // WeChat has to be installed for this share
        if (ActivityStack.isAppInstalled("com.tencent.mm").not()) {
            ToastUtils.show(R.string.O2)
            return
        }
        // This handler reads shareConfig, which onWeiboClick also uses.
        val detailInfo = shareProxy.shareConfig
        if (detailInfo != null){
            scope.launch {
                val result = ShareImageUtils.loadShareImage(detailInfo.url)
                // On a load error nothing is shared. The error goes to platformListener with a new
                // Wechat() instance and code -1. A result that is neither Error nor Success does
                // nothing.
                if (result is Result.Error) {
                    ShareBuilder.platformListener.onError(Wechat(), -1, result.e)
                }else if (result is  Result.Success){
                    val file = result.data as File
                    // The platform fetched here is WechatMoments, whatever the variable is called.
                    val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
                    val shareParams = Platform.ShareParams()
                    // The ShareParams title comes from author and the url from summary. Text is
                    // set only when title is non-empty, so an empty or null title leaves text
                    // unset.
                    shareParams.title = detailInfo.author
                    if (detailInfo.title.isNullOrEmpty().not()) {
                        shareParams.text = detailInfo.title
                    }
                    shareParams.url = detailInfo.summary
                    shareParams.imagePath = file.absolutePath
                    // Only count == 2 selects SHARE_VIDEO. Any other value, for example 1 or 3,
                    // gives SHARE_WEBPAGE.
                    shareParams.shareType =
                        if (detailInfo.count == 2) Platform.SHARE_VIDEO else Platform.SHARE_WEBPAGE
                    // The listener is set before share() so the result callbacks reach
                    // platformListener.
                    wechat.platformActionListener = ShareBuilder.platformListener
                    wechat.share(shareParams)
                }
            }
            // This runs right after launch, before the image loads or any share result arrives, so
            // the consumer cannot tell success from failure.
            consumer0.consume()
        }else{
            ToastUtils.showText("分享失败")
        }
    }

    override fun onMomentClick() {
        // Copies shareCallback.value to the clipboard and consumes at once, with no coroutine and
        // no platform.
        val tracker = shareProxy.shareCallback
        if (tracker!=null) {
            ClipboardUtils.copyText(tracker.value)
            ToastUtils.show(R.string.L2)
            consumer0.consume()
        }else {
            ToastUtils.showText("链接复制失败")
        }

    }

    override fun onWeiboClick() {
        // WeChat has to be installed for this share
        if (ActivityStack.isAppInstalled("com.tencent.mm").not()) {
            ToastUtils.show(R.string.O2)
            return
        }
        val detailInfo = shareProxy.shareConfig
        if (detailInfo != null) {
            scope.launch {
                val result = ShareImageUtils.loadShareImage(detailInfo.url)
                if (result is Result.Error) {
                    ShareBuilder.platformListener.onError(Wechat(), -1, result.e)
                }else if (result is  Result.Success){
                    val file = result.data as File
                    // Unlike onWechatClick, this targets the Wechat platform rather than
                    // WechatMoments. It builds the same parameters from the same shareConfig.
                    val wechat = ShareSDK.getPlatform(Wechat.NAME)
                    val shareParams = Platform.ShareParams()
                    shareParams.title = detailInfo.author
                    if (detailInfo.title.isNullOrEmpty().not()) {
                        shareParams.text = detailInfo.title
                    }
                    shareParams.url = detailInfo.summary
                    shareParams.imagePath = file.absolutePath
                    shareParams.shareType =
                        if (detailInfo.count == 2) Platform.SHARE_VIDEO else Platform.SHARE_WEBPAGE
                    wechat.platformActionListener = ShareBuilder.platformListener
                    wechat.share(shareParams)
                }
            }
            consumer0.consume()
        }else{
            ToastUtils.showText("分享失败")
        }
    }

    override fun onQqClick() {
        // This handler reads shareApi and shares to SinaWeibo as an image post. The text comes
        // from alpha.
        val detailInfoCopy = shareProxy.shareApi
        if (detailInfoCopy != null) {
            scope.launch {
                var file: File? = null
                // Without an image url a default icon is used
                if (detailInfoCopy.beta.isNullOrEmpty()) {
                        val result = ShareImageUtils.loadDefaultIcon()
                        // If the default icon fails to load, file stays null and the share still
                        // goes ahead with a null imagePath.
                        if (result is Result.Success) {
                            file = result.data as File
                        }
                }
                val sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME)
                val shareParams = Platform.ShareParams()
                // A non-empty beta is passed as a remote image URL and is not downloaded here.
                // Only an empty or null beta falls back to the local icon file.
                if (detailInfoCopy.beta.isNullOrEmpty().not()) {
                    shareParams.setImageUrl(detailInfoCopy.beta)
                } else {
                    shareParams.imagePath = file?.absolutePath
                }
                shareParams.text = detailInfoCopy.alpha
                shareParams.shareType = Platform.SHARE_IMAGE
                sinaWeibo.platformActionListener = ShareBuilder.platformListener
                sinaWeibo.share(shareParams)
            }
            consumer0.consume()
        }else{
            ToastUtils.showText("分享失败")
        }
    }

    override fun onLinkClick() {
        // This handler reads shareTracker and shares it to QQ. It uses the same load, error and
        // parameter steps as the WeChat handlers.
        val detailInfo = shareProxy.shareTracker
        if (detailInfo != null) {
            scope.launch {
                val loadShareImage = ShareImageUtils.loadShareImage(detailInfo.url)
                if (loadShareImage is Result.Error) {
                    ShareBuilder.platformListener.onError(Wechat(), -1, loadShareImage.e)
                }else if (loadShareImage is Result.Success) {
                    val file = loadShareImage.data as File
                    val qq = ShareSDK.getPlatform(QQ.NAME)
                    val shareParams = Platform.ShareParams()
                    shareParams.title = detailInfo.author
                    if (detailInfo.title.isNullOrEmpty().not()) {
                        shareParams.text = detailInfo.title
                    }
                    shareParams.url = detailInfo.summary
                    shareParams.imagePath = file.absolutePath
                    shareParams.shareType =
                        if (detailInfo.count == 2) Platform.SHARE_VIDEO else Platform.SHARE_WEBPAGE
                    // The listener is set before share(), as in the other handlers, so QQ results
                    // also reach platformListener.
                    qq.platformActionListener = ShareBuilder.platformListener
                    qq.share(shareParams)
                }
            }
            consumer0.consume()
        }else{
            ToastUtils.showText("分享失败")
        }

    }

    override fun onSaveImage() {
    }

}
