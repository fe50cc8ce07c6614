package cn.daltefen.shrd.ui.daily.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import cn.bratetia.android.library.calendar.Calendar
import cn.bratetia.android.library.calendar.MonthView

/**
 * The daily-sign month: a day that has a sign (a scheme) in dark text, any other day in grey, and
 * the selected day in white on a red circle.
 */
class DailyMonthView(context: Context) : MonthView(context) {

    private val painter = DailyDayPainter(context)

    override fun onDrawText(
        canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean,
        isSelected: Boolean, inRange: Boolean
    ) {
        painter.draw(canvas, calendar, x, y, itemWidth, itemHeight, hasScheme && inRange, isSelected)
    }
}

/** Draws one day of the daily-sign calendar (month and week views). */
internal class DailyDayPainter(context: Context) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 15 * context.resources.displayMetrics.scaledDensity
    }

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#C7000B")
    }

    fun draw(
        canvas: Canvas, calendar: Calendar, x: Int, y: Int, width: Int, height: Int,
        hasSign: Boolean, isSelected: Boolean
    ) {
        val cx = x + width / 2f
        val cy = y + height / 2f
        if (isSelected) {
            canvas.drawCircle(cx, cy, minOf(width, height) / 2.5f, selectedPaint)
        }
        textPaint.color = when {
            isSelected -> Color.WHITE
            hasSign -> Color.parseColor("#333333")
            else -> Color.parseColor("#CCCCCC")
        }
        canvas.drawText(calendar.day.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
}
