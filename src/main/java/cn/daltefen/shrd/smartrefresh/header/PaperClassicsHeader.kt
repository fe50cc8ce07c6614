/*
 * Draws the pull-down header for a SmartRefreshLayout. It has the same layout as the footer: a
 * centred column with a 32dp arrow and a 32dp indeterminate spinner, each with a 20dp right
 * margin. While the user drags, onMoving passes the offset to HeaderHeightListener instances and
 * steps the arrow through 29 frame drawables by drag percent. onStateChanged shows the arrow while
 * pulling and the spinner while refreshing, and hides both while the footer loads. onFinish stops
 * the animator and returns the collapse delay. initViews also opens a private "ClassicsHeader"
 * SharedPreferences, except when the context is a FragmentActivity that already holds fragments.
 */
package cn.daltefen.shrd.smartrefresh.header

import android.content.Context
import android.content.SharedPreferences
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.daltefen.shrd.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import dimen.DimenUtils as DensityHelper
import loading.LoadingAnimator
import screen.ScreenUtils

class PaperClassicsHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private lateinit var arrowImage: ImageView

    /**
     * 加载进度条
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Assigned only at the end of initViews; it stays null when that method returns early for a
     * FragmentActivity that already has fragments.
     */
    private var sharedPrefs: SharedPreferences? = null
    private var refreshKernel: RefreshKernel? = null

    /**
     * 结束延迟时间
     */
    private var finishDelay = 0

    private var headerHeight = 0

    /**
     * Vertical padding that onMeasure reapplies when the height isn't EXACTLY; initViews replaces
     * these values, using 6dp for any side left at zero.
     */
    private var headerPaddingTop = 20
    private var headerPaddingBottom = 20

    /**
     * 箭头图标id
     */
    @DrawableRes
    private var arrowResId = 0

    /**
     * 进度图标Id
     */
    @DrawableRes
    private var progressResId = 0

    private var loadingAnimator: LoadingAnimator? = null

    interface OnFinishListener

    companion object {
        private var MILLIS_PER_SECOND = 1000L
        private var SECONDS_PER_MINUTE = 60L
        private var MINUTES_PER_HOUR = 60L
        private var SECONDS_PER_HOUR = 60L * 60

    }

    init {
        mSpinnerStyle = SpinnerStyle.Translate
        readAttributes(context, attrs)
        initViews(context, attrs)
    }

    /**
     * Fixes the drawable's bounds to a 32dp square to match the spinner slot; the !! throws if
     * getDrawable returns null for progressResId.
     */
    private fun createIndeterminateDrawable(context: Context): Drawable =
        ContextCompat.getDrawable(context, progressResId)!!.apply {
            val size = ScreenUtils.dpToPx(32f, context)
            setBounds(0, 0, size, size)
        }

    /**
     * Defaults are refresh_header_arrow and refresh_progress; the arrow default is shown only
     * until the first drag frame replaces it. recycle must follow the last read.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.PaperClassicsHeader).apply {
            arrowResId = getResourceId(R.styleable.PaperClassicsHeader_arrowDrawable, R.drawable.refresh_header_arrow)
            progressResId = getResourceId(R.styleable.PaperClassicsHeader_progressDrawable, R.drawable.refresh_progress)
            recycle()
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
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

            // Copies the 32dp by 32dp size from params, so the arrow and spinner slots match.
            val params2 = RelativeLayout.LayoutParams(params as ViewGroup.LayoutParams).also {
                it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            View.inflate(context, R.layout.refresh_progress_bar, null).also {
                progressBar = it as ProgressBar
                progressBar.indeterminateDrawable = createIndeterminateDrawable(context)
            }.let { addView(it, params2) }

            // Centres the column in the header, so the icons stay in the middle under any padding.
            this@PaperClassicsHeader.addView(
                this, RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).also {
                    it.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            )
            // Normally the spinner starts hidden; in the layout editor preview the arrow is hidden
            // instead, so the spinner shows.
            if (isInEditMode) arrowImage.visibility =
                GONE else progressBar.visibility = GONE
            // The children hold converted copies of these params, so the margin is set on each
            // child's own params and applies at the first layout.
            val margin = DensityHelper.dpToPx(20f)
            (progressBar.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = margin
            (arrowImage.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = margin
        }
        // A zero top or bottom padding becomes 6dp. Example: top 12px and bottom 0 give top 12px
        // and bottom 6dp. When both are set, the values are only recorded.
        if (this.paddingTop == 0) {
            if (this.paddingBottom == 0) {
                headerPaddingTop = DensityHelper.dpToPx(6f)
                headerPaddingBottom = DensityHelper.dpToPx(6f)
                setPadding(this.paddingLeft, headerPaddingTop, this.paddingRight, headerPaddingBottom)
            } else {
                headerPaddingTop = DensityHelper.dpToPx(6f)
                headerPaddingBottom = paddingBottom
                setPadding(this.paddingLeft, headerPaddingTop, this.paddingRight, headerPaddingBottom)
            }
        } else {
            if (this.paddingBottom == 0) {
                headerPaddingTop = paddingTop
                headerPaddingBottom = DensityHelper.dpToPx(6f)
                setPadding(this.paddingLeft, headerPaddingTop, this.paddingRight, headerPaddingBottom)
            } else {
                headerPaddingTop = paddingTop
                headerPaddingBottom = paddingBottom
            }
        }
        // If the context is a FragmentActivity whose fragment manager already holds fragments, the
        // method returns here and sharedPrefs stays null. A Throwable from this check is printed,
        // and the code goes on to open the preferences.
        try {
            if (context is FragmentActivity) {
                val list: List<Fragment> = context.supportFragmentManager.fragments
                if (list.size > 0) {
                    return
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Opens the "ClassicsHeader" preferences file in private mode, readable only by this app.
        sharedPrefs = context.getSharedPreferences(
            "ClassicsHeader",
            Context.MODE_PRIVATE
        )
    }

    /**
     * PullDownToRefresh shows the arrow and Refreshing shows the spinner. Loading means the footer
     * is active, so both header views hide. Every other state leaves them unchanged.
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                progressBar.visibility = GONE
                arrowImage.visibility = VISIBLE
            }
            RefreshState.Refreshing -> {
                arrowImage.visibility = GONE
                progressBar.visibility = VISIBLE
            }
            RefreshState.Loading -> {
                progressBar.visibility = GONE
                arrowImage.visibility = GONE
            }
            else -> {}
        }
    }

    /**
     * Only starts loadingAnimator when one is set; the spinner itself becomes visible through
     * onStateChanged on Refreshing.
     */
    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
        loadingAnimator?.start()
    }

    /**
     * Leaves the view visibility alone and returns finishDelay, the milliseconds the layout waits
     * before collapsing the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        loadingAnimator?.stop()
        return finishDelay
    }

    /**
     * Keeps the kernel and calls requestDrawBackgroundFor with headerHeight.
     */
    override fun onInitialized(
        kernel: RefreshKernel,
        initialHeight: Int,
        maxDragHeight: Int
    ) {
        refreshKernel = kernel
        refreshKernel?.requestDrawBackgroundFor(this, headerHeight)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        // Each listener receives offset, the current pixel shift, on every move, whether or not
        // the user is dragging.
        if (heightChangeListeners != null) {
            for (headerHeightChangeListener in heightChangeListeners!!) {
                headerHeightChangeListener.onHeightChanged2(offset)
            }
        }
        if (isDragging) {
            // 拖拽状态
            var framePosition = (percent * 30).toInt()
            if (framePosition > 30) framePosition = 30
            if (framePosition < 0) framePosition = 0
            // Index 0 is excluded here, so a drag under 1/30 leaves the current image, and 29 and
            // 30 fall outside the list. Example: percent 0.2 gives 6 and shows refresh_frame_06.
            if (framePosition > 0 && framePosition < frameDrawables.size) {
                frameDrawables[framePosition].also {
                    if (null != arrowImage)
                        arrowImage.setImageResource(it)
                }
            }
        }
    }

    /**
     * Called from onMoving with the drag offset in pixels, not with the header's measured height.
     */
    interface HeaderHeightListener {
        fun onHeightChanged2(headerHeight: Int)
    }

    private var heightChangeListeners: ArrayList<HeaderHeightListener>? = null
    /**
     * Creates the list on the first add; duplicates are kept and each is called, and no method
     * removes listeners.
     */
    fun addHeightChangeListener(headerHeightChangeListener: HeaderHeightListener) {
        if (heightChangeListeners == null) {
            heightChangeListeners = ArrayList()
        }
        heightChangeListeners!!.add(headerHeightChangeListener)
    }

    /**
     * An EXACTLY height drops the vertical padding so the content fits; otherwise the stored
     * padding is restored before measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        } else {
            setPadding(paddingLeft, headerPaddingTop, paddingRight, headerPaddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Tells the layout that this header does not take part in horizontal dragging.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    override fun getSpinnerStyle(): SpinnerStyle = mSpinnerStyle

    override fun getView(): View = this

    /**
     * Chainable setter; the layout reads the new value through getSpinnerStyle.
     */
    fun applySpinnerStyle(style: SpinnerStyle): PaperClassicsHeader {
        mSpinnerStyle = style
        return this
    }

    fun setOnFinishListener(listener: OnFinishListener?) {}

    /**
     * Kotlin runs this initializer after the init block because of where it is declared, so init
     * and the methods it calls must not read this list; onMoving uses it only later.
     */
    private val frameDrawables = arrayListOf(
        R.drawable.refresh_frame_00,
        R.drawable.refresh_frame_01,
        R.drawable.refresh_frame_02,
        R.drawable.refresh_frame_03,
        R.drawable.refresh_frame_04,
        R.drawable.refresh_frame_05,
        R.drawable.refresh_frame_06,
        R.drawable.refresh_frame_07,
        R.drawable.refresh_frame_08,
        R.drawable.refresh_frame_09,
        R.drawable.refresh_frame_10,
        R.drawable.refresh_frame_11,
        R.drawable.refresh_frame_12,
        R.drawable.refresh_frame_13,
        R.drawable.refresh_frame_14,
        R.drawable.refresh_frame_15,
        R.drawable.refresh_frame_16,
        R.drawable.refresh_frame_17,
        R.drawable.refresh_frame_18,
        R.drawable.refresh_frame_19,
        R.drawable.refresh_frame_20,
        R.drawable.refresh_frame_21,
        R.drawable.refresh_frame_22,
        R.drawable.refresh_frame_23,
        R.drawable.refresh_frame_24,
        R.drawable.refresh_frame_25,
        R.drawable.refresh_frame_26,
        R.drawable.refresh_frame_27,
        R.drawable.refresh_frame_28
    )
}
