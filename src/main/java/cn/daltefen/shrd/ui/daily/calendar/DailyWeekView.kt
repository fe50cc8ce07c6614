/*
 * Week-mode cells of the daily-sign calendar hand all their text drawing to one DailyDayPainter,
 * which this view creates for itself.
 */
package cn.daltefen.shrd.ui.daily.calendar

import android.content.Context
import android.graphics.Canvas
import cn.bratetia.android.library.calendar.Calendar
import cn.bratetia.android.library.calendar.WeekView

/** The daily-sign calendar's week mode, its days drawn as in the month. */
class DailyWeekView(context: Context) : WeekView(context) {

    private val painter = DailyDayPainter(context)

    override fun onDrawText(
        canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean,
        isSelected: Boolean, inRange: Boolean
    ) {
        // The scheme mark is drawn only for days that are both marked and inside the range.
        // itemWidth and itemHeight are the cell size that WeekView supplies.
        painter.draw(canvas, calendar, x, y, itemWidth, itemHeight, hasScheme && inRange, isSelected)
    }
}
