/*
 * CalendarView calls setup with a year and a one-based month. setup builds one Calendar for each
 * day, copying the mark and colour from the CalendarView's scheme map, and records which weekday
 * the first day falls on. Measuring and drawing place the days in a seven-column grid that starts
 * at that offset, and each day goes to onDrawText with flags for scheme, selection and range. On
 * ACTION_UP a touch maps back to a cell through dayAt and goes to CalendarView.onDayClick. setup
 * must run before the first draw or touch, because calendarView is null until then.
 */
package cn.bratetia.android.library.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of one month in a grid of weeks (Sunday first). A subclass draws each day; a tap on a
 * day goes to the CalendarView that shows this view.
 */
public abstract class MonthView extends View {
    protected CalendarView calendarView;
    protected final List<Calendar> items = new ArrayList<>();
    protected int offset;
    protected int itemWidth;
    protected int itemHeight;

    public MonthView(Context context) {
        super(context);
        // Each grid row is 44 dp high.
        itemHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
    }

    void setup(CalendarView calendarView, int year, int month) {
        this.calendarView = calendarView;
        items.clear();
        java.util.Calendar first = java.util.Calendar.getInstance();
        // clear() drops the current time fields, so only the given date is set.
        first.clear();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so offset is 0 to 6: the number of empty cells before day 1
        // in the first week.
        offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            Calendar scheme = calendarView.schemeOf(calendar);
            if (scheme != null) {
                calendar.setScheme(scheme.getScheme());
                calendar.setSchemeColor(scheme.getSchemeColor());
            }
            items.add(calendar);
        }
        requestLayout();
        invalidate();
    }

    public List<Calendar> getItems() {
        return items;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up to whole weeks: offset 5 plus 31 days is 36 cells, and (36 + 6) / 7 = 6 rows.
        // There is at least one row even before setup.
        int rows = (offset + items.size() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(rows, 1) * itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, so any leftover pixels at the right edge stay empty.
        itemWidth = getWidth() / 7;
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int cell = offset + i;
            // Example: offset 3 and i = 5 give cell 8, which is column 1 of row 1.
            int x = (cell % 7) * itemWidth;
            int y = (cell / 7) * itemHeight;
            onDrawText(canvas, calendar, x, y, calendar.getScheme() != null,
                    calendar.equals(calendarView.getSelectedCalendar()), calendarView.isInRange(calendar));
        }
    }

    /** Draws one day in the cell at x, y (itemWidth by itemHeight). */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected, boolean inRange);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        itemWidth = getWidth() / 7;
        if (event.getAction() == MotionEvent.ACTION_UP && itemWidth > 0) {
            // floor makes a touch left of the view a negative column, which is rejected below,
            // where a plain cast would give column 0.
            int column = (int) Math.floor(event.getX() / itemWidth);
            int cell = (int) (event.getY() / itemHeight) * 7 + column;
            Calendar calendar = column >= 0 && column < 7 ? dayAt(cell) : null;
            if (calendar != null) {
                calendarView.onDayClick(calendar);
            }
            performClick();
        }
        // Consuming every event is what lets the ACTION_UP reach this view.
        return true;
    }

    /** The day in the grid cell (0 = first cell of the first week), or null. */
    public Calendar dayAt(int cell) {
        int index = cell - offset;
        // Cells before day 1 or after the last day give null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
