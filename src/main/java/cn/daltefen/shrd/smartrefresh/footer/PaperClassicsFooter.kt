/*
 * Draws the pull-up footer for a SmartRefreshLayout. It shows a centred vertical column holding a
 * 32dp arrow image and a 32dp indeterminate progress bar, placed in the middle of this component.
 * The layout drives it through callbacks. onMoving steps the arrow through a 29-frame drawable
 * sequence as the drag percent grows and passes the offset to registered height listeners.
 * onStateChanged and onStartAnimator switch between arrow and spinner, and onFinish hides both and
 * returns the collapse delay. Once setNoMoreData(true) is called, the state, start and finish
 * callbacks stop touching the views. onMeasure reapplies the vertical padding chosen in initViews
 * unless the height is exact.
 */
package cn.daltefen.shrd.smartrefresh.footer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cn.daltefen.shrd.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import dimen.DimenUtils as DensityHelper
import loading.LoadingAnimator
import app.log.AppLogger
import screen.ScreenUtils

class PaperClassicsFooter @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    private lateinit var arrowImage: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * 进度图标Id
     */
    @DrawableRes
    private var progressResId = 0
    private var refreshKernel: RefreshKernel? = null

    /**
     * 刷新成功后延迟多长时间收起
     */
    private var finishDelay = 0

    private var footerHeight = 0
    /**
     * Vertical padding that onMeasure reapplies when the height isn't EXACTLY; initViews replaces
     * these starting values, using 6dp for any side left at zero.
     */
    private var footerPaddingTop = 20
    private var footerPaddingBottom = 20
    /**
     * Set by setNoMoreData; while true, onStateChanged and onStartAnimator return at once and
     * onFinish returns 0 without touching the views.
     */
    private var noMoreData = false
    /**
     * Frames 00 through 28, 29 entries, picked by drag percent in onMoving; frame 00 is also the
     * default arrowDrawable.
     */
    private val frameDrawables = arrayListOf(
            R.drawable.refresh_frame_00, R.drawable.refresh_frame_01, R.drawable.refresh_frame_02, R.drawable.refresh_frame_03, R.drawable.refresh_frame_04,
            R.drawable.refresh_frame_05, R.drawable.refresh_frame_06, R.drawable.refresh_frame_07, R.drawable.refresh_frame_08, R.drawable.refresh_frame_09, R.drawable.refresh_frame_10, R.drawable.refresh_frame_11,
            R.drawable.refresh_frame_12, R.drawable.refresh_frame_13, R.drawable.refresh_frame_14, R.drawable.refresh_frame_15, R.drawable.refresh_frame_16,
            R.drawable.refresh_frame_17, R.drawable.refresh_frame_18, R.drawable.refresh_frame_19, R.drawable.refresh_frame_20, R.drawable.refresh_frame_21, R.drawable.refresh_frame_22, R.drawable.refresh_frame_23,
            R.drawable.refresh_frame_24, R.drawable.refresh_frame_25, R.drawable.refresh_frame_26, R.drawable.refresh_frame_27, R.drawable.refresh_frame_28
    )

    /**
     * Receives the raw drag offset in pixels from onMoving on every move, not the footer's
     * measured height.
     */
    interface FooterHeightListener {
        fun onHeightChanged(height: Int)
    }

    /**
     * Attributes are read before the views are built, because initViews uses arrowResId and
     * progressResId.
     */
    init {
        mSpinnerStyle = SpinnerStyle.Translate
        readAttributes(context, attrs)
        initViews(context)
    }

    /**
     * Fixes the drawable's bounds to a 32dp square to match the 32dp progress bar slot; the !!
     * throws if getDrawable returns null for progressResId.
     */
    private fun createIndeterminateDrawable(context: Context): Drawable =
        ContextCompat.getDrawable(context, progressResId)!!.apply {
            val size = ScreenUtils.dpToPx(32f, context)
            setBounds(0, 0, size, size)
        }

    /**
     * When the XML sets no arrowDrawable or progressDrawable, falls back to refresh_frame_00 and
     * refresh_progress; recycle must come after the last read from the TypedArray.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.PaperClassicsFooter).apply {
            arrowResId = getResourceId(R.styleable.PaperClassicsFooter_arrowDrawable, R.drawable.refresh_frame_00)
            progressResId = getResourceId(R.styleable.PaperClassicsFooter_progressDrawable, R.drawable.refresh_progress)
            recycle()
        }
    }

    private var loadingAnimator: LoadingAnimator? = null

    /**
     * 箭头图标id
     */
    @DrawableRes
    private var arrowResId = 0

    private fun initViews(context: Context) {
        LinearLayout(context).apply {
            id = android.R.id.widget_frame
            gravity = Gravity.CENTER_HORIZONTAL
            orientation = LinearLayout.VERTICAL
            val params = RelativeLayout.LayoutParams(DensityHelper.dpToPx(32f), DensityHelper.dpToPx(32f)).also {
                it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            View.inflate(context, R.layout.refresh_arrow_image, null).also {
                arrowImage = it as ImageView
                arrowImage.setImageResource(arrowResId)
            }.let { addView(it, params) }

            // Copied from params, so the spinner slot gets the same 32dp by 32dp size as the
            // arrow.
            val params2 = RelativeLayout.LayoutParams(params as ViewGroup.LayoutParams).also {
                it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            View.inflate(context, R.layout.refresh_progress_bar, null).also {
                progressBar = it as ProgressBar
                progressBar.indeterminateDrawable = createIndeterminateDrawable(context)
            }.let { addView(it, params2) }

            // The column is centred in this component, so the arrow and spinner sit in the middle
            // whatever vertical padding is applied.
            this@PaperClassicsFooter.addView(
                    this, RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).also {
                it.addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            )
            // Starts with the arrow shown and the spinner hidden; in the layout editor preview it
            // is the other way round, so the spinner appears.
            if (isInEditMode) arrowImage.visibility =
                    GONE else progressBar.visibility = GONE
        }

        // Any vertical padding left at zero becomes 6dp and is stored for onMeasure; for example,
        // top 0 and bottom 10px give top 6dp and bottom 10px.
        if (paddingTop == 0) {
            if (paddingBottom == 0) {
                footerPaddingTop = DensityHelper.dpToPx(6f)
                footerPaddingBottom = DensityHelper.dpToPx(6f)
                setPadding(paddingLeft, footerPaddingTop, paddingRight, footerPaddingBottom)
            } else {
                footerPaddingTop = DensityHelper.dpToPx(6f)
                footerPaddingBottom = paddingBottom
                setPadding(paddingLeft, footerPaddingTop, paddingRight, footerPaddingBottom)
            }
        } else {
            if (paddingBottom == 0) {
                footerPaddingTop = paddingTop
                footerPaddingBottom = DensityHelper.dpToPx(6f)
                setPadding(paddingLeft, footerPaddingTop, paddingRight, footerPaddingBottom)
            } else {
                // Both sides were already set, so the current padding is only recorded and
                // setPadding is not needed.
                footerPaddingTop = paddingTop
                footerPaddingBottom = paddingBottom
            }
        }
    }

    /**
     * None shows the arrow but leaves the spinner as it was; Refreshing means the header is
     * active, so both footer views hide; other states change nothing.
     */
    override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
    ) {
        if (noMoreData) {
            return
        }
        when (newState) {
            RefreshState.None -> arrowImage.visibility = VISIBLE
            RefreshState.PullUpToLoad -> {
                arrowImage.visibility = VISIBLE
                progressBar.visibility = GONE
            }
            RefreshState.Loading -> {
                arrowImage.visibility = GONE
                progressBar.visibility = VISIBLE
            }
            RefreshState.Refreshing -> {
                progressBar.visibility = GONE
                arrowImage.visibility = GONE
            }
            else -> {}
        }
    }

    /**
     * Runs as loading begins: shows the spinner and starts loadingAnimator when one is set.
     */
    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
        if (noMoreData) {
            return
        }
        progressBar.visibility = VISIBLE
        loadingAnimator?.start()
    }

    /**
     * Keeps the kernel the layout hands over and calls requestDrawBackgroundFor with footerHeight.
     */
    override fun onInitialized(kernel: RefreshKernel, initialHeight: Int, maxDragHeight: Int) {
        refreshKernel = kernel
        refreshKernel?.requestDrawBackgroundFor(this, footerHeight)
    }

    /**
     * Returns the milliseconds the layout waits before collapsing (finishDelay, 0 here). With
     * noMoreData it returns 0 and leaves the views as they are.
     */
    override fun onFinish(
            refreshLayout: RefreshLayout,
            success: Boolean
    ): Int {
        return if (noMoreData) {
            0
        } else {
            loadingAnimator?.stop()
            progressBar.visibility = GONE
            arrowImage.visibility = GONE
            finishDelay
        }
    }

    override fun onMoving(
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            height: Int,
            maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        // Listeners get offset, the current pixel shift, before the frame image is updated.
        heightChangeListeners?.forEach { it.onHeightChanged(offset) }
        if (isDragging) {
            // 拖拽状态
            var framePosition = (percent * 30).toInt()
            // Example: percent 0.5 gives 15, so refresh_frame_15 is shown; a percent above 1
            // clamps to 30 and a negative percent clamps to 0. Indexes 29 and 30 fall outside the
            // 29-entry list, so the check below skips them and the last frame set stays.
            if (framePosition > 30) framePosition = 30
            if (framePosition < 0) framePosition = 0
            AppLogger.debug("framePosition:$framePosition")
            if (framePosition >= 0 && framePosition < frameDrawables.size) {
                frameDrawables[framePosition].also {
                    if (null != arrowImage)
                        arrowImage.setImageResource(it)
                }
            }
        }
    }

    /**
     * 列表滑动高度监听器
     */
    private var heightChangeListeners: ArrayList<FooterHeightListener>? = null
    /**
     * Creates the list on the first add; a listener added twice is called twice, and no method
     * removes listeners.
     */
    fun addHeightChangeListener(footerHeightChangeListener: FooterHeightListener) {
        if (heightChangeListeners == null) {
            heightChangeListeners = ArrayList()
        }
        heightChangeListeners!!.add(footerHeightChangeListener)
    }

    /**
     * With an EXACTLY height the vertical padding is dropped so the content fits the fixed size;
     * otherwise the stored top and bottom padding is restored before measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        } else {
            setPadding(
                    paddingLeft,
                    footerPaddingTop,
                    paddingRight,
                    footerPaddingBottom
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only stores the flag, which later callbacks check; returning true tells the layout that this
     * footer takes it.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        return true
    }

    override fun getSpinnerStyle(): SpinnerStyle = mSpinnerStyle

    override fun getView(): View = this

    /**
     * Chainable setter; getSpinnerStyle then reports the new style to the layout.
     */
    fun applySpinnerStyle(style: SpinnerStyle): PaperClassicsFooter {
        mSpinnerStyle = style
        return this
    }
}
