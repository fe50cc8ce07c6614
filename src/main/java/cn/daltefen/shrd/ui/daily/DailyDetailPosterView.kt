/*
 * Builds a daily-sign poster view: when a body is set and the view has a size, it generates the
 * share image file and fills an inflated layout with the date, cover, author and up to three text
 * lines. Rendering runs as one coroutine on the main thread, and image loads switch to the IO
 * dispatcher. Each new request cancels the previous render job. The layout root is scaled so the
 * fixed poster size fits the measured view, and any exception thrown in the job is only logged.
 */
package cn.daltefen.shrd.ui.daily

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.databinding.LayoutDailyDetailPosterBinding
import cn.daltefen.shrd.share.poster.generateDailySignPoster
import com.bumptech.glide.Glide
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLogger
import kotlin.ranges.coerceAtMost
import app.data.Result
import app.util2.StringUtils

class DailyDetailPosterView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : CoordinatorLayout(context, attributeSet) {

    /**
     * Passed the CoroutineExceptionHandler key, so this element fills the scope's handler slot.
     * Uncaught errors in render jobs are logged instead of reaching the thread's default handler.
     */
    private val exceptionHandler = PosterExceptionHandler(CoroutineExceptionHandler)
    /**
     * SupervisorJob keeps one failed render from cancelling the scope, so later renders can still
     * launch.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler) }
    /**
     * Holds the latest render so it can be cancelled before a new one starts or when the view is
     * detached.
     */
    private var renderJob: Job? = null


    /**
     * Renders right away only once onSizeChanged has recorded a non-zero size. Before that, the
     * size callback starts the render.
     */
    var body: DailySignBody? = null
        set(value) {
            field = value
            if (viewWidth != 0 && viewHeight != 0) {
                renderPoster()
            }
        }

    //每日一签分享的图片，直接生成。
    var dailyPosterFile: File? = null
    /**
     * Inflated with attachToParent true, so the poster layout becomes this view's child and its
     * root is the view that gets scaled.
     */
    private val binding = LayoutDailyDetailPosterBinding.inflate(LayoutInflater.from(context), this, true)
    private val posterWidth = 852
    private val posterHeight = 1746

    init {
        binding.root.visibility = View.VISIBLE
    }

    /**
     * Both stay 0 until the first onSizeChanged call.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Set on every render request, even while body is still null; onSizeChanged reads it.
     */
    private var renderPending = false

    /**
     * Returns without launching when body is null. Otherwise it replaces any running job with a
     * new one on the main dispatcher.
     */
    private fun renderPoster() {
        renderPending = true

        if (body == null) {
            return
        }
        renderJob?.cancel()
        renderJob = scope.launch {
            val data = generateDailySignPoster(body!!)
            // Rethrowing ends the job here, and the exception handler logs it.
            if (data is Result.Error) {
                throw data.e
            }
            // Kept in the public field so callers can share the generated image.
            dailyPosterFile = (data as Result.Success).data as File

            body?.dateInfo?.let { dateInfo ->
                binding.tvYearMonth.text = "${dateInfo.year}/${dateInfo.month}"
                binding.tvDay.text = dateInfo.day
                binding.tvWeek.text = dateInfo.week
            }

            // Scale is reset first so a repeat render does not multiply the previous factor.
            binding.root.scaleX = 1f
            binding.root.scaleY = 1f

            AppLogger.debugFlag("posterWidth :$posterWidth , posterHeight:$posterHeight , width:$width , height$height")
            // Shrinks when either side is too small. For a 426x1746 view, offsetX is 0.5 and
            // offsetY is 1, which is not above 1, so the smaller value 0.5 is used. For a
            // 1000x1000 view, offsetX is about 1.17, so offsetY of about 0.57 is used.
            if (posterWidth > viewWidth || posterHeight > viewHeight) {
                val offsetX = viewWidth * 1.0f / posterWidth
                val offsetY = viewHeight * 1.0f / posterHeight
                AppLogger.debugFlag("offsetX :$offsetX , offsetY:$offsetY")
                val offset = if (offsetX > 1) {
                    offsetY
                } else if (offsetY > 1) {
                    offsetX
                } else {
                    offsetX.coerceAtMost(offsetY)
                }
                // Pivot at the top centre keeps the shrunk poster anchored to the top edge.
                binding.root.pivotY = 0f
                binding.root.pivotX = posterWidth / 2f
                binding.root.scaleX = offset
                binding.root.scaleY = offset
            } else if (viewWidth > posterWidth && viewHeight > posterHeight) {
                val offsetX = viewWidth * 1.0f / posterWidth
                val offsetY = viewHeight * 1.0f / posterHeight
                AppLogger.debugFlag("offsetX :$offsetX , offsetY:$offsetY")
                val offset = offsetX.coerceAtMost(offsetY)
                AppLogger.debugFlag("offset :$offset")
                binding.root.scaleX = offset
                binding.root.scaleY = offset
            }

            // All text slots start hidden, and each is shown below only if its list entry exists.
            binding.tvFirst.isVisible = false
            binding.vFirstLine.isVisible = false
            binding.tvSecond.isVisible = false
            binding.vSecondLine.isVisible = false
            binding.tvThird.isVisible = false

            // 封面
            binding.ivCover.scaleType = ImageView.ScaleType.FIT_XY
            // The blocking Glide get() runs on IO so the main thread is not blocked. A load
            // failure throws into the exception handler and stops the remaining steps.
            val bootBitmap = withContext(Dispatchers.IO) {
                Glide.with(App.appContext).asBitmap().load(body!!.bootImgMid).submit().get()
            }
            binding.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.ivCover.setImageBitmap(bootBitmap)
            //作者信息
            binding.vSpace.isGone = body!!.userInfo == null
            binding.llUser.isGone = body!!.userInfo == null
            binding.tvName.text = body!!.userInfo?.sname
            binding.ivAuthor.setImageResource(R.drawable.d1)
            body!!.userInfo?.pic?.let { pic ->
                val authorBitmap = withContext(Dispatchers.IO) {
                    Glide.with(App.appContext).asBitmap().load(pic).submit().get()
                }
                binding.ivAuthor.setImageBitmap(authorBitmap)
            }

            //文案颜色
            if (!body!!.abstractInfo.isNullOrEmpty()) {
                if (body!!.abstractInfoColor != null) {
                    // Color.parseColor throws IllegalArgumentException on an unparseable string,
                    // which would end the job.
                    val color = Color.parseColor(body!!.abstractInfoColor)
                    val colorStateList = ColorStateList.valueOf(color)
                    binding.tvFirst.setTextColor(color)
                    binding.tvSecond.setTextColor(color)
                    binding.tvThird.setTextColor(color)
                    // The separators use the text colour at alpha 60 out of 255.
                    binding.vFirstLine.backgroundTintList = colorStateList.withAlpha(60)
                    binding.vSecondLine.backgroundTintList = colorStateList.withAlpha(60)
                }
                //文案
                binding.tvFirst.isVisible = true
                // At most the first three entries are shown, each converted to HTML text and then
                // parsed into styled text.
                binding.tvFirst.text = HtmlCompat.fromHtml(
                    StringUtils.toHtmlText(body!!.abstractInfo?.get(0) ?: "").toString(), 0
                )
                if (body!!.abstractInfo!!.size > 1) {
                    binding.vFirstLine.isVisible = true
                    binding.tvSecond.isVisible = true
                    binding.tvSecond.text = HtmlCompat.fromHtml(
                        StringUtils.toHtmlText(body!!.abstractInfo?.get(1) ?: "").toString(), 0
                    )
                }
                if (body!!.abstractInfo!!.size > 2) {
                    binding.vSecondLine.isVisible = true
                    binding.tvThird.isVisible = true
                    binding.tvThird.text = HtmlCompat.fromHtml(
                        StringUtils.toHtmlText(body!!.abstractInfo?.get(2) ?: "").toString(), 0
                    )
                }
            }
        }
    }

    /**
     * Stores the new size used by the scaling logic before re-rendering.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        if (renderPending) {
            renderPoster()
        }
        renderPoster()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only when the last job was cancelled, for example by a detach, so a finished
        // render is not repeated.
        if (renderJob?.isCancelled == true) {
            renderPoster()
        }
    }

    /**
     * Cancels only the current job; the scope stays usable for a later attach.
     */
    override fun onDetachedFromWindow() {
        renderJob?.cancel()
        super.onDetachedFromWindow()
    }

    class PosterExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.errorFlag("DailyDetailPosterView , exception:${exception.message}")
        }

    }
}
