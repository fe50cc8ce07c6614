package cn.bratetia.android.library.calendar;

import android.content.Context;

/**
 * The week mode of the calendar: one week's row, drawn like the month's days. CalendarView keeps
 * the class it is given; the month view shows the days.
 */
public abstract class WeekView extends MonthView {
    public WeekView(Context context) {
        super(context);
    }
}
