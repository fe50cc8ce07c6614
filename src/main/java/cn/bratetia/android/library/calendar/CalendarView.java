/*
 * The view holds the shown year and month, the selected day, an inclusive date range and the
 * scheme map. Every redisplay goes through showMonth, which stores the year and month and rebuilds
 * the month view with MonthView.setup. MonthView reads schemeOf, isInRange and getSelectedCalendar
 * back while it builds and draws, and sends taps to onDayClick. changeMonth wraps showMonth and
 * fires the month-change listener only when the month actually differs. The view starts on the
 * current month with the default week bar; no days appear until setMonthView is called.
 */
package cn.bratetia.android.library.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: the week bar and the month's days, in the bar and month view classes the app
 * gives. Shows one month at a time within the range set by setRange, marks the days of the
 * scheme map, and reports month changes, a tap on a day (select), a tap outside the range, and
 * asks the intercept listener whether a tapped day may be selected.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** True blocks the tapped day. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * The keys are Calendar.toString(): year, month and day as zero-padded digits.
     */
    private final Map<String, Calendar> schemes = new HashMap<>();
    private View weekBar;
    private MonthView monthView;
    private Class<?> weekViewClass;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    /**
     * Stays null until scrollToCalendar or a day tap sets it.
     */
    private Calendar selected;
    private int year;
    private int month;
    /**
     * These bounds apply until setRange replaces them.
     */
    private int minYear = 1971;
    private int minMonth = 1;
    private int minDay = 1;
    private int maxYear = 2055;
    private int maxMonth = 12;
    private int maxDay = 31;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        // java.util.Calendar counts months from 0; this class keeps months 1 to 12.
        month = today.get(java.util.Calendar.MONTH) + 1;
        setWeekBar(WeekBar.class);
    }

    public void setWeekBar(Class<?> cls) {
        if (weekBar != null) {
            removeView(weekBar);
        }
        // The class needs a public constructor taking a Context; reflection failures come back as
        // IllegalArgumentException.
        weekBar = (View) create(cls);
        // Index 0 keeps the bar above the month view, even when the month view was added first.
        addView(weekBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setWeekView(Class<?> cls) {
        weekViewClass = cls;
    }

    public void setMonthView(Class<?> cls) {
        if (monthView != null) {
            removeView(monthView);
        }
        monthView = (MonthView) create(cls);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The new view is built for the shown month straight away.
        monthView.setup(this, year, month);
    }

    private Object create(Class<?> cls) {
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar view class " + cls, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The days to mark, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes.clear();
        // The marks are replaced as a whole; showMonth redraws them and fires no month-change
        // event.
        schemes.putAll(schemeDate);
        showMonth(year, month);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        // year * 12 + month turns a month into one comparable count. Only the month is moved into
        // range; the day bounds are not checked here.
        if (year * 12 + month < minYear * 12 + minMonth) {
            changeMonth(minYear, minMonth);
        } else if (year * 12 + month > maxYear * 12 + maxMonth) {
            changeMonth(maxYear, maxMonth);
        }
    }

    /** The month before the shown one, if the range has it. */
    public void scrollToPre(boolean smoothScroll) {
        // year * 12 + month - 1 is the zero-based month count, and - 2 gives the month before.
        // Example: month 1 of year Y gives Y*12 - 1, which is month 12 of year Y - 1. previous + 1
        // is that month in the one-based form the minimum uses.
        int previous = year * 12 + month - 2;
        if (previous + 1 >= minYear * 12 + minMonth) {
            changeMonth(previous / 12, previous % 12 + 1);
        }
    }

    /** The month after the shown one, if the range has it. */
    public void scrollToNext(boolean smoothScroll) {
        // year * 12 + month is the zero-based count of the next month: month 12 of year Y gives
        // Y*12 + 12, which is month 1 of year Y + 1.
        int next = year * 12 + month;
        if (next + 1 <= maxYear * 12 + maxMonth) {
            changeMonth(next / 12, next % 12 + 1);
        }
    }

    /** Shows the day's month and selects the day (reported with isClick false). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // The day is selected before the rebuild so the new month draws it as selected. This path
        // does not check the range or ask the interceptor.
        selected = calendar;
        changeMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, false);
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public MonthView getMonthView() {
        return monthView;
    }

    boolean isInRange(Calendar calendar) {
        // Each date becomes one integer, year * 10000 + month * 100 + day, as in
        // Calendar.compareTo. Both ends of the range are inclusive.
        int date = calendar.getYear() * 10000 + calendar.getMonth() * 100 + calendar.getDay();
        return date >= minYear * 10000 + minMonth * 100 + minDay && date <= maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    Calendar schemeOf(Calendar calendar) {
        // Lookup by string key, so any Calendar object with the same date finds the mark.
        return schemes.get(calendar.toString());
    }

    /** A tap on a day of the month view. */
    void onDayClick(Calendar calendar) {
        // Taps outside the range are only reported, and the interceptor is never asked about them.
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        // The same month is rebuilt so that the new selection is drawn; no month-change event is
        // fired.
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    private void changeMonth(int year, int month) {
        // This is computed before showMonth overwrites the fields it compares.
        boolean changed = year != this.year || month != this.month;
        showMonth(year, month);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        if (monthView != null) {
            monthView.setup(this, year, month);
        }
    }
}
