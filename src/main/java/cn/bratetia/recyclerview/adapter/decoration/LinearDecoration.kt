/*
 * Reserves space around each item in getItemOffsets and paints bands into that space in onDraw, on
 * vertical lists only. Both share isVertical and isLast, so the space and the bands agree on the
 * last item. One Paint is reused, with its colour switched per band.
 */
package cn.bratetia.recyclerview.adapter.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a linear list. [height] px separate the items (filled with [color], inset by
 * [paddingLeft] and [paddingRight] on a vertical list; after the last item too when [drawLast]).
 * [top] px in [topDividerColor] sit above each item, and [marginTop] / [marginBottom] add space
 * above and below it.
 */
class LinearDecoration(
    private val height: Int = 0,
    private val color: Int = Color.TRANSPARENT,
    private val drawLast: Boolean = false,
    private val paddingLeft: Int = 0,
    private val paddingRight: Int = 0,
    private val top: Int = 0,
    private val topDividerColor: Int = Color.TRANSPARENT,
    private val marginTop: Int = 0,
    private val marginBottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * Truncates the height (1.5f gives 1 px); the other fields keep their defaults.
     */
    constructor(height: Float, color: Int, drawLast: Boolean, paddingLeft: Int, paddingRight: Int) :
            this(height.toInt(), color, drawLast, paddingLeft, paddingRight)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Without a LinearLayoutManager the safe cast gives null, which counts as vertical.
     */
    private fun isVertical(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != LinearLayoutManager.HORIZONTAL

    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean =
        parent.getChildAdapterPosition(view) == state.itemCount - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With height 8 and drawLast false, a 5-item list gives items 0 to 3 a gap of 8 and item 4
        // none.
        val gap = if (!drawLast && isLast(view, parent, state)) 0 else height
        if (isVertical(parent)) {
            outRect.set(0, top + marginTop, 0, gap + marginBottom)
        } else {
            // Horizontal lists get only the gap, on the right; top and the margins are ignored.
            outRect.set(0, 0, gap, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!isVertical(parent)) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (top > 0 && topDividerColor != Color.TRANSPARENT) {
                paint.color = topDividerColor
                // The top band ends marginTop above the child: child.top 100, marginTop 4 and top
                // 2 paint from 94 to 96.
                val bottom = child.top - marginTop
                c.drawRect(child.left.toFloat(), (bottom - top).toFloat(), child.right.toFloat(), bottom.toFloat(), paint)
            }
            if (height > 0 && color != Color.TRANSPARENT && (drawLast || !isLast(child, parent, state))) {
                paint.color = color
                // With child.bottom 200, marginBottom 4 and height 8, the band covers 204 to 212,
                // inset by the paddings.
                val lineTop = child.bottom + marginBottom
                c.drawRect(
                    (child.left + paddingLeft).toFloat(), lineTop.toFloat(),
                    (child.right - paddingRight).toFloat(), (lineTop + height).toFloat(), paint
                )
            }
        }
    }
}
