/*
 * RecyclerView smooth scroller that stops a vertical target flush with the list's start and slows
 * it down over a longer time: a 100 ms scroll gets ceil(100 / 0.3356) = 298 ms of deceleration.
 */
package cn.daltefen.shrd.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.ceil

class MyLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateTimeForDeceleration(dx: Int): Int {
        return ceil(calculateTimeForScrolling(dx) / 0.3356).toInt()
    }

    override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
        return super.calculateDxToMakeVisible(view, snapPreference)
    }
}
