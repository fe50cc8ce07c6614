package cn.daltefen.shrd.share

import app.data.DetailInfo
import app.data.DetailInfoCopy
import app.data.StringHolder
import app.data.TextHolder
import app.data.ValueHolder
import app.log.AppLogger
import app.toast.ToastUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Mutable holder of share content. Setters return this for chaining, and getters return null until
 * the matching setter runs.
 */
class ShareBuilder {

    /**
     * Star-projected, so the element type is unchecked. The preview fragment builds its icons from
     * ShareIcons instead.
     */
    private var shareIcons: ArrayList<*>? = null
    private var imageUrl: String? = null
    private var likeBody: StringHolder? = null
    private var qqBody: DetailInfo? = null
    private var saveBody: TextHolder? = null
    private var sinaBody: ValueHolder? = null
    private var wechatBody: DetailInfoCopy? = null
    /**
     * Defaults to 0. createFragment takes its type as an argument and does not read this value.
     */
    private var layoutType: Int = 0


    companion object {
        // 吐司分享监听
        private val platformListenerLazy: Lazy<ShareActionListener> = lazy {
            ShareActionListener()
        }

        val platformListener: PlatformActionListener
            get() = platformListenerLazy.value
    }

    /**
     * 根据指定类型创建对应的底部分享弹窗 Fragment。
     *
     * @param type 分享弹窗的类型，决定了创建哪种 Fragment 实例。
     * @return 创建的底部分享弹窗 Fragment 实例。
     * @throws RuntimeException 如果传入的类型不合法，则抛出运行时异常。
     */
    fun createFragment(type: Int): BottomSheetDialogFragment {
        // Only 1, 2 and 3 are accepted. Each fragment receives this same builder instance, so
        // later setter calls on it are seen by the fragment.
        return when (type) {
            1 -> ShareMoreCardDialogFragment.newInstance(this)
            2 -> SharePreviewCardDialogFragment.create(this)
            3 -> ShareNormalDialogFragment.newInstance(this)
            else -> throw RuntimeException("参数错误，type：$type")
        }
    }


    /**
     * 设置分享的预览图片 URL。
     * @param imageUrl 预览图片的 URL 地址。
     * @return 当前 ShareBuilder 实例，支持链式调用。
     */
    fun setImageUrl(imageUrl: String): ShareBuilder {
        this.imageUrl = imageUrl
        return this
    }

    /**
     * 设置分享的点赞内容。
     * @param likeBody 点赞内容
     * @return 当前 ShareBuilder 实例，支持链式调用。
     */
    fun setLikeBody(likeBody: StringHolder): ShareBuilder {
        this.likeBody = likeBody
        return this
    }

    /**
     * 设置分享的 QQ 内容。
     * @param qqBody QQ 内容
     * @return 当前 ShareBuilder 实例，支持链式调用。
     */
    fun setQqBody(qqBody: DetailInfo): ShareBuilder {
        this.qqBody = qqBody
        return this
    }

    /**
     * 设置分享的保存内容。
     * @param saveBody 保存内容
     * @return 当前 ShareBuilder 实例，支持链式调用。
     */
    fun setSaveBody(saveBody: TextHolder): ShareBuilder {
        this.saveBody = saveBody
        return this
    }

    /**
     * 设置分享的新浪内容。
     * @param sinaBody 新浪内容
     * @return 当前 ShareBuilder 实例，支持链式调用。
     */
    fun setSinaBody(sinaBody: ValueHolder): ShareBuilder {
        this.sinaBody = sinaBody
        return this
    }

    /**
     * 设置分享的微信内容。
     * @param wechatBody 微信内容
     * @return 当前 ShareBuilder 实例，支持链式调用。
     */
    fun setWechatBody(wechatBody: DetailInfoCopy): ShareBuilder {
        this.wechatBody = wechatBody
        return this
    }

    /**
     * 设置分享图标列表
     * @param icons 图标列表
     * @return ShareBuilder实例
     */
    fun setShareIcons(icons: ArrayList<*>?): ShareBuilder {
        this.shareIcons = icons
        return this
    }

    /**
     * 设置布局类型
     * @param type 布局类型
     * @return ShareBuilder实例
     */
    fun setLayoutType(type: Int): ShareBuilder {
        this.layoutType = type
        return this
    }


    /*
     * 获取分享图标列表
     * @return 图标列表
     */
    fun getShareIcons(): ArrayList<*>? {
        return shareIcons
    }

    /**
     * 获取布局类型
     * @return 布局类型
     */
    fun getLayoutType(): Int {
        return layoutType
    }

    /**
     * 获取分享的预览图片 URL。
     * @return 预览图片的 URL 地址，如果未设置则为 null。
     */
    fun getImageUrl(): String? {
        return imageUrl
    }

    /**
     * 更新分享的预览图片 URL。
     * @param imageUrl 新的预览图片 URL 地址。
     */
    fun updateImageUrl(imageUrl: String?) {
        // Unlike setImageUrl, this accepts null and returns nothing. The preview fragment reads
        // the URL only in onViewCreated or setBuilder, so a later update is not shown by itself.
        this.imageUrl = imageUrl
    }

    /**
     * 获取分享的点赞内容。
     * @return 点赞内容，如果未设置则为 null。
     */
    fun getLikeBody(): StringHolder? {
        return likeBody
    }

    /**
     * 获取分享的 QQ 内容。
     * @return QQ 内容，如果未设置则为 null。
     */
    fun getQqBody(): DetailInfo? {
        return qqBody
    }

    /**
     * 获取分享的保存内容。
     * @return 保存内容，如果未设置则为 null。
     */
    fun getSaveBody(): TextHolder? {
        return saveBody
    }

    /**
     * 获取分享的新浪内容。
     * @return 新浪内容，如果未设置则为 null。
     */
    fun getSinaBody(): ValueHolder? {
        return sinaBody
    }

    /**
     * 获取分享的微信内容。
     * @return 微信内容，如果未设置则为 null。
     */
    fun getWechatBody(): DetailInfoCopy? {
        return wechatBody
    }

    /**
     * 自定义监听类
     */
    private class ShareActionListener : PlatformActionListener {
        override fun onComplete(platform: Platform, i: Int, handledHashMap: HashMap<String, Any>?) {
            ToastUtils.show("分享成功")
        }

        /**
         * A null throwable is tolerated. The message is logged, a toast is shown, and the stack
         * trace is printed.
         */
        override fun onError(platform: Platform, i: Int, throwable: Throwable?) {
            AppLogger.error("onError , throwable${throwable?.message}")
            ToastUtils.show("分享错误")
            throwable?.printStackTrace()
        }

        override fun onCancel(platform: Platform, i: Int) {
            ToastUtils.show("分享取消")
        }
    }
}
