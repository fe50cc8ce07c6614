/*
 * Builds a splash-screen poster from a DailySignBody. Setting dailySignBody calls generatePoster,
 * which picks a cover variant by screen aspect ratio and starts a main-thread coroutine. That
 * coroutine loads the cover from a cached file when its MD5 matches, otherwise downloads it, then
 * fills the avatar, up to three text lines, the date and the share tint, shows the root and asks
 * the listener to reset its countdown. Only one generation job is kept, and detaching cancels an
 * active one so reattaching reruns it. Uncaught coroutine failures go to PosterErrorHandler.
 */
package cn.daltefen.shrd.ui.splash.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.log.AppLogger
import app.toast.FileUtils2
import app.toast.Md5Utils
import app.util2.StringUtils
import app.view.amendViewWidthHeight
import screen.ScreenUtils
import imageloading.GlideHelper
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.databinding.LayoutShareScreenDailySignBinding
import cn.daltefen.shrd.ui.splash.welcome.helper.ShareCache
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 创建开机屏海报
 * 动态生成海报，海报主要是模板布局实现
 *
 */
class DailySignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewProvider {

    /**
     * A non-null value regenerates the poster at once, even while detached; assigning null leaves
     * the current poster as it is.
     */
    var dailySignBody: DailySignBody? = null
        set(new) {
            field = new
            new?.run { updatePoster(new) }
        }


    /**
     * Being lazy, the scope reads exceptionHandler, declared further down, only on first use.
     * SupervisorJob keeps one failed job from cancelling the scope for later jobs.
     */
    private val coroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)
    }
    /**
     * Cover files in this directory are named by the cover URL's hashCode, so a negative hash
     * gives a name with a leading minus.
     */
    private val posterDir = ShareCache.shareCacheDir

    //当前生成海报的任务
    private var posterJob: Job? = null

    //离开窗口时被取消、重新进入窗口时需要重新生成
    private var posterPending = false

    //点击监听
    var sharePosterListener: SplashCountdownListener? = null

    //异常处理
    private val exceptionHandler = PosterErrorHandler(this)

    //海报静态布局
    val binding = LayoutShareScreenDailySignBinding.inflate(LayoutInflater.from(context), this, true)

    //海报图片文件
    var dailyPosterFile: File? = null

    init {
        // isInvisible keeps the layout space while the coroutine fills the views; the root becomes
        // visible only at the end of a successful run.
        binding.root.isInvisible = true
        setOnClickListener(this::onSelfClicked)
        binding.ivShare.setOnClickListener(this::shareOnClick)
    }

    /**
     * onClick
     * 点击回调
     */
    private fun onSelfClicked(view: View) {
    }

    /**
     * 都点分享时，调用点击事件
     */
    private fun shareOnClick(view: View) {
        sharePosterListener?.share(dailySignBody!!)
    }

    /**
     * 根据屏幕宽高，计算出来海报模板类型
     * 2.16长屏
     * 1.77标准屏
     * 尽量计算的接近一些
     */
    private fun getCoverTypeForScreen(): Int {
        val screenWith = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Height over width, for example 2340/1080 ≈ 2.17 gives COVER_BIG, 1920/1080 ≈ 1.78 gives
        // COVER_MIDDLE, and 1800/1080 ≈ 1.67 gives COVER_SMALL.
        val screenRatio = screenHeight.toFloat() / screenWith.toFloat()
        return when {
            // 2.16
            screenRatio > 2.16 -> {
                COVER_BIG
            }
            // 小于等于1.77，标准屏
            screenRatio <= 1.77 -> {
                COVER_SMALL
            }
            // 1.77-2.16，中间屏
            else -> {
                COVER_MIDDLE
            }
        }
    }

    //制作海报
    private fun generatePoster(body: DailySignBody) {
        //根据屏幕宽高内容做不同的开机图
        val type = getCoverTypeForScreen()
        // Any type other than BIG or MIDDLE falls back to the small image and its MD5.
        val coverMd5: String?
        val coverUrl: String?
        when (type) {
            COVER_BIG -> {
                coverUrl = body.bootImgBig
                coverMd5 = body.bootImgBigMd5
            }
            COVER_MIDDLE -> {
                coverUrl = body.bootImgMid
                coverMd5 = body.bootImgMidMd5
            }

            else -> {
                coverUrl = body.bootImgSmall
                coverMd5 = body.bootImgSmallMd5
            }
        }
        AppLogger.debug("generateScreenPoster ,type :${type} , coverUrl:${coverUrl}")
        //协程生成海报
        posterJob?.cancel()
        posterJob = coroutineScope.launch {
            //封面图逻辑
            val coverImageBitmap = getCoverImageBitmap(coverUrl!!, coverMd5)
            //修改宽高
            binding.ivCover.amendViewWidthHeight(
                coverImageBitmap.width,
                coverImageBitmap.height
            )
            binding.ivCover.setImageBitmap(coverImageBitmap)

            // The representative row and its spacer appear only when userInfo exists. The d1
            // drawable stays in place when pic is null, and until the avatar has loaded.
            binding.vSpace.isVisible = body.userInfo != null
            binding.llRepresentative.isVisible = body.userInfo != null
            binding.tvRepresentativeName.text = body.userInfo?.sname
            binding.ivRepresentative.setImageResource(R.drawable.d1)

            //设置用户头像
            body.userInfo?.pic?.let { pic ->
                val avatar = withContext(Dispatchers.IO) {
                    // Glide's submit().get() blocks the IO thread until the bitmap is ready. A
                    // load failure throws out of the coroutine to the handler.
                    GlideHelper.getRequestManager(App.appContext).asBitmap().load(pic).submit().get() as Bitmap
                }
                binding.ivRepresentative.setImageBitmap(avatar)
            }

            // All three lines and both separators are hidden first, so a body with fewer entries
            // does not leave text from an earlier body. For example, two entries show tvFirst,
            // vFirstLine and tvSecond, while vSecondLine and tvThird stay gone.
            binding.tvFirst.isGone = true
            binding.vFirstLine.isGone = true
            binding.tvSecond.isGone = true
            binding.vSecondLine.isGone = true
            binding.tvThird.isGone = true
            //分享按钮颜色
            body.shareBtnColor?.let {
                //设置图标颜色
                val iconColor = Color.parseColor(it)
                binding.ivShare.imageTintList = ColorStateList.valueOf(iconColor)
            }
            body.abstractInfo?.let {
                if (it.isNotEmpty()) {
                    body.abstractInfoColor?.let {
                        //设置文字颜色
                        val fontColor = Color.parseColor(it)
                        //设置分割线颜色
                        val fontColorState = ColorStateList.valueOf(fontColor)
                        binding.tvFirst.setTextColor(fontColor)
                        binding.tvSecond.setTextColor(fontColor)
                        binding.tvThird.setTextColor(fontColor)
                        // withAlpha(190) replaces the alpha, so the separators use the font color
                        // at 190 of 255 opacity.
                        binding.vFirstLine.backgroundTintList = fontColorState.withAlpha(190)
                        binding.vSecondLine.backgroundTintList = fontColorState.withAlpha(190)
                    }
                    binding.tvFirst.isVisible = true
                    // A null entry becomes an empty string and shows as a blank line.
                    binding.tvFirst.text = HtmlCompat.fromHtml(
                        StringUtils.toHtmlText(it[0] ?: "").toString(), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    if (it.size > 1) {
                        binding.vFirstLine.isVisible = true
                        binding.tvSecond.isVisible = true
                        binding.tvSecond.text = HtmlCompat.fromHtml(
                            StringUtils.toHtmlText(it[1] ?: "").toString(), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                    if (it.size > 2) {
                        binding.vSecondLine.isVisible = true
                        binding.tvThird.isVisible = true
                        binding.tvThird.text = HtmlCompat.fromHtml(
                            StringUtils.toHtmlText(it[2] ?: "").toString(), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                }
            }
            body.dateInfo?.let {
                //更新日期
                binding.tvYearMonth.text = "${it.year}/${it.month}"
                binding.tvDay.text = it.day
                binding.tvWeek.text = it.week
            }
            //显示海报
            binding.root.isVisible = true
            //重置倒计时
            sharePosterListener?.resetCountdown()
        }
    }

    //生成封面图逻辑，如果有图片缓存且md5一致直接使用，没有的话下载该图片，同时复制到本地缓存
    private suspend fun getCoverImageBitmap(coverUrl: String, coverMd5: String?): Bitmap {
        // A cached file is used only if it exists, the expected MD5 is non-empty and the computed
        // MD5 equals it. A null or empty expected MD5 or a mismatch always leads to a fresh
        // download.
        return withContext(Dispatchers.IO) {
            val coverFile = File(posterDir, coverUrl.hashCode().toString())
            if (coverFile.exists()) {
                if (!coverMd5.isNullOrEmpty()) {
                    val imageMd5 =
                        Md5Utils.encryptMd5ToString(coverFile.readBytes())
                    if (imageMd5.isNullOrEmpty() || imageMd5 != coverMd5) {
                        AppLogger.debug("getCoverImageBitmap, imageMd5 :$imageMd5, coverMd5:$coverMd5 , coverUrl:$coverUrl")
                    } else {
                        return@withContext BitmapFactory.decodeFile(coverFile.absolutePath)
                    }
                }
            }
            // This blocks until Glide has the file in its own cache. A failure throws to the
            // caller's coroutine.
            val imageFile = GlideHelper.getRequestManager(App.appContext).downloadOnly().load(coverUrl).submit().get()
            // The callback always allows overwriting, so a stale or mismatched cached copy is
            // replaced.
            FileUtils2.copyFile(
                imageFile,
                coverFile,
                object : FileUtils2.OverwriteCallback {
                    override fun shouldOverwrite(): Boolean {
                        return true
                    }
                })
            // The bitmap is decoded from Glide's downloaded file, not from the copy just written.
            return@withContext BitmapFactory.decodeFile(imageFile.absolutePath)
        }

    }

    //更新海报
    private fun updatePoster(body: DailySignBody) {
        generatePoster(body)
    }


    override fun getView(): View {
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is cleared first, so each detach that cancelled a job leads to at most one
        // rerun.
        if (posterPending) {
            posterPending = false
            dailySignBody?.let { updatePoster(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a job still running is marked pending. A finished poster is not rebuilt when the
        // view is attached again.
        if (posterJob?.isActive == true) {
            posterJob?.cancel()
            posterPending = true
        }
    }

    //异常处理
    private class PosterErrorHandler(val view: DailySignView) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Only uncaught failures from coroutines launched in coroutineScope arrive here. The
         * listener is notified first, then the exception is logged.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            view.sharePosterListener?.onError(exception)
            AppLogger.info("coroutineExceptionHandler ,type :${exception}")
        }

    }

    /**
     * These values only tell the three screen cases apart in getCoverTypeForScreen and
     * generatePoster.
     */
    companion object {

        //大屏
        const val COVER_BIG = 1

        //中屏
        const val COVER_MIDDLE = 2

        //标准屏
        const val COVER_SMALL = 3
    }

}
