/*
 * Turns the share panel's actions into ShareSDK share requests or a gallery save, using the data
 * that shareProxy holds at the moment of the click. Each share handler first checks an app install
 * or a provider field and shows a toast if the check fails. Otherwise it launches a coroutine on
 * the shared main-thread scope. That coroutine loads an image through ShareImageUtils, fills
 * Platform.ShareParams and shares with ShareBuilder.platformListener attached. A failed image load
 * goes to that listener's onError. Each handler calls consumer0.consume() right after the launch,
 * without waiting for the coroutine to finish.
 */
package cn.daltefen.shrd.share.listener

import android.graphics.BitmapFactory
import callback.ShareConsumer
import app.data.Result
import app.toast.ActivityStack
import app.toast.ToastUtils
import app.util2.FileExporter
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.daltefen.shrd.R
import cn.daltefen.shrd.share.ShareBuilder
import cn.daltefen.shrd.share.ShareComponentProvider
import cn.daltefen.shrd.share.ShareHelper
import cn.daltefen.shrd.share.download.ShareImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

class ShareListener3(
    private val shareProxy: ShareComponentProvider,
    private val consumer0: ShareConsumer,
) : ShareActionListener {

    /**
     * The SupervisorJob keeps one failed share coroutine from cancelling the scope, so later
     * clicks can still launch. Lazy means the scope is created on the first share.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    override fun onMomentClick() = Unit

    override fun onSaveImage() {
        val imageSource = shareProxy.imageLoader
        // A missing loader or a null or blank path shows the failure toast and returns before
        // consume, so the panel is not consumed.
        if (imageSource == null || imageSource.text.isNullOrBlank()) {
            ToastUtils.show("保存失败")
            return
        }
        val file = File(imageSource.text!!)
        FileExporter.saveImageToGallery(
            sourceFile = file,
            imageName = "${System.currentTimeMillis()}_${file.name}",
        )
        // The export call's result is not checked, so this success toast does not depend on it.
        ToastUtils.show("保存成功，请前往相册查看")
        consumer0.consume()
    }

    override fun onLinkClick() {
        // Goes ahead only if at least one package in ShareHelper.qqPackages is installed. The
        // image below is shared to the QQ platform.
        if (!ActivityStack.isAnyPackageInstalled(*ShareHelper.qqPackages)) {
            ToastUtils.show(R.string.J2)
            return
        }
        val config = shareProxy.shareConfig
        if (config != null) {
            scope.launch {
                when (val result = ShareImageUtils.loadShareImage(config.url)) {
                    is Result.Error -> {
                        // A load error is reported with a new Wechat instance and code -1,
                        // whatever platform the success path targets.
                        val platform = Wechat()
                        ShareBuilder.platformListener.onError(platform, -1, result.e)
                    }

                    is Result.Success -> {
                        // The cast expects the loaded data to be a File. Any other type throws
                        // inside the coroutine, and the supervisor scope contains that failure.
                        val target = result.data as File
                        val platform = ShareSDK.getPlatform(QQ.NAME)
                        val params = Platform.ShareParams()
                        params.imagePath = target.absolutePath
                        params.shareType = Platform.SHARE_IMAGE
                        platform.platformActionListener = ShareBuilder.platformListener
                        platform.share(params)
                    }
                }
            }
            // This runs as soon as the coroutine is launched, before the image has loaded or the
            // share has started.
            consumer0.consume()
        } else {
            ToastUtils.show("分享失败")
        }
    }

    override fun onQqClick() {
        val apiInfo = shareProxy.shareApi
        if (apiInfo != null) {
            scope.launch {
                // Use the local image path when present, otherwise fall back to the default icon
                val thumbnail = if (!apiInfo.beta.isNullOrEmpty()) {
                    File(apiInfo.beta!!)
                } else {
                    when (val result = ShareImageUtils.loadDefaultIcon()) {
                        is Result.Success -> result.data as File
                        else -> null
                    }
                }
                val json = JSONObject()

                val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
                val params = Platform.ShareParams()

                // thumbnail is null only when beta is empty and the default icon fails to load. In
                // that case the image URL and the JSON url carry that empty value, with a 120x120
                // size.
                if (thumbnail == null) {
                    params.setImageUrl(apiInfo.beta)
                    json.put("url", apiInfo.beta)
                    json.put("width", 120)
                    json.put("height", 120)
                } else {
                    params.setImagePath(thumbnail.absolutePath)
                    // decodeFile returns null for an undecodable file, so the size falls back to
                    // 120. A 640x480 image records width 640 and height 480.
                    val bitmap = BitmapFactory.decodeFile(thumbnail.absolutePath)
                    json.put("url", thumbnail.absolutePath)
                    json.put("width", bitmap?.width ?: 120)
                    json.put("height", bitmap?.height ?: 120)
                }
                params.setLcImage(json)

                params.text = apiInfo.alpha
                params.shareType = 8
                platform.platformActionListener = ShareBuilder.platformListener
                // The file image is set even when thumbnail is null.
                params.setFileImage(thumbnail)

                platform.share(params)
            }
            consumer0.consume()
        } else {
            ToastUtils.show("分享失败")
        }
    }

    override fun onWeiboClick() {
        // Goes ahead only if this single package is installed. Both this handler and onWechatClick
        // check the same package.
        if (!ActivityStack.isPackageInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.O2)
            return
        }
        val config = shareProxy.shareConfig
        if (config != null) {
            scope.launch {
                when (val result = ShareImageUtils.loadShareImage(config.url)) {
                    is Result.Error -> {
                        val platform = Wechat()
                        ShareBuilder.platformListener.onError(platform, -1, result.e)
                    }

                    is Result.Success -> {
                        val target = result.data as File
                        val platform = ShareSDK.getPlatform(Wechat.NAME)
                        val params = Platform.ShareParams()

                        // author becomes the title and summary becomes the url. title is copied
                        // into text only when it is non-empty, so the text stays unset otherwise.
                        params.title = config.author
                        if (!config.title.isNullOrEmpty()) {
                            params.text = config.title
                        }
                        params.url = config.summary
                        params.imagePath = target.absolutePath
                        params.shareType = Platform.SHARE_IMAGE

                        platform.platformActionListener = ShareBuilder.platformListener
                        platform.share(params)
                    }
                }
            }
            consumer0.consume()
        } else {
            ToastUtils.show("分享失败")
        }
    }

    override fun onWechatClick() {
        if (!ActivityStack.isPackageInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.O2)
            return
        }
        val config = shareProxy.shareConfig
        if (config != null) {
            scope.launch {
                when (val result = ShareImageUtils.loadShareImage(config.url)) {
                    is Result.Error -> {
                        val platform = Wechat()
                        ShareBuilder.platformListener.onError(platform, -1, result.e)
                    }

                    is Result.Success -> {
                        val target = result.data as File
                        // Builds the same fields as onWeiboClick, but shares to the WechatMoments
                        // platform.
                        val platform = ShareSDK.getPlatform(WechatMoments.NAME)
                        val params = Platform.ShareParams()
                        params.title = config.author
                        if (!config.title.isNullOrEmpty()) {
                            params.text = config.title
                        }
                        params.url = config.summary
                        params.imagePath = target.absolutePath
                        params.shareType = Platform.SHARE_IMAGE

                        platform.platformActionListener = ShareBuilder.platformListener
                        platform.share(params)
                    }
                }
            }
            consumer0.consume()
        } else {
            ToastUtils.show("分享失败")
        }
    }
}
