package cn.daltefen.shrd.widget

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import prefs.UserPreferencesUtil

/**
 * The representative's pages: a watermark of the signed-in user's name over the page (its
 * mWaterMarkView), and the end of a refresh or load-more of their lists.
 */
object WaterMarkHelper {

    /** Puts the user's name, faint and slanted, in the page's watermark layer; none without a user. */
    @JvmStatic
    fun showWaterMark(view: FrameLayout?) {
        view ?: return
        val user = UserPreferencesUtil.readUserInfo()
        val name = user?.strdUser?.name ?: user?.sname
        view.removeAllViews()
        if (name.isNullOrEmpty()) return
        view.addView(TextView(view.context).apply {
            text = name
            setTextColor(Color.argb(0x22, 0, 0, 0))
            textSize = 24f
            rotation = -30f
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    @JvmStatic
    fun attach(view: FrameLayout?) = showWaterMark(view)

    /** A page arrived: the refresh and load-more end, load-more stays on while hasNext. */
    @JvmStatic
    fun finishSuccess(layout: SmartRefreshLayout?, hasNext: Boolean) = RefreshHelper.finishLoading(layout, hasNext)

    @JvmStatic
    fun finishError(layout: SmartRefreshLayout?) = RefreshHelper.finishLoadingError(layout)
}
