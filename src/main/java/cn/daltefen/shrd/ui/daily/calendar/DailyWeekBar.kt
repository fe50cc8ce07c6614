/*
 * Styles the weekday labels of the daily-sign calendar by overriding the hook that the library
 * WeekBar gives for each label's TextView.
 */
package cn.daltefen.shrd.ui.daily.calendar

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import cn.bratetia.android.library.calendar.WeekBar

/** The daily-sign calendar's weekday names: small grey texts. */
class DailyWeekBar(context: Context) : WeekBar(context) {

    override fun onWeekText(text: TextView) {
        // The size is in sp, so the labels follow the user's font-scale setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        text.setTextColor(Color.parseColor("#999999"))
    }
}
