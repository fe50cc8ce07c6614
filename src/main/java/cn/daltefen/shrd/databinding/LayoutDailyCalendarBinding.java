/*
 * Binds a layout_daily_calendar root to eight views: the calendar container and calendar, two
 * month images, the year-month row and its text, a newest text and a shadow view. bind checks each
 * id in turn and constructs the instance only when all eight are present, so a caller holding an
 * instance can use every field without null checks. Both inflate overloads reach the same bind,
 * and getRoot always returns the FrameLayout given at construction.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bratetia.android.library.calendar.CalendarLayout;
import cn.bratetia.android.library.calendar.CalendarView;
import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.layout_daily_calendar: the month calendar that drops over the daily
 * page: month switchers, the year/month, the newest button, the calendar and the shadow under it.
 */
public final class LayoutDailyCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarLayout calendarContainerLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView lastMonth;

  @NonNull
  public final LinearLayout llYearMonth;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final TextView tvNewest;

  @NonNull
  public final TextView tvYearMonthCalendar;

  /**
   * Bound as a plain View, so only View methods such as visibility or alpha are available through
   * this field without a cast.
   */
  @NonNull
  public final View vCalendarShadow;

  private LayoutDailyCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarLayout calendarContainerLayout, @NonNull CalendarView calendarView,
      @NonNull ImageView lastMonth, @NonNull LinearLayout llYearMonth, @NonNull ImageView nextMonth,
      @NonNull TextView tvNewest, @NonNull TextView tvYearMonthCalendar,
      @NonNull View vCalendarShadow) {
    this.rootView = rootView;
    this.calendarContainerLayout = calendarContainerLayout;
    this.calendarView = calendarView;
    this.lastMonth = lastMonth;
    this.llYearMonth = llYearMonth;
    this.nextMonth = nextMonth;
    this.tvNewest = tvNewest;
    this.tvYearMonthCalendar = tvYearMonthCalendar;
    this.vCalendarShadow = vCalendarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDailyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither sized by nor added to any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDailyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_daily_calendar, parent, false);
    // addView is called without layout params, so the root keeps those the inflater built from
    // parent. A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDailyCalendarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The eight lookups share one exit: each failing check breaks out with id already set, and
    // only the final statement in the block returns.
    missingId: {
      id = R.id.calendar_container_layout;
      CalendarLayout calendarContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainerLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.last_month;
      ImageView lastMonth = ViewBindings.findChildViewById(rootView, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.ll_year_month;
      LinearLayout llYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (llYearMonth == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.tv_newest;
      TextView tvNewest = ViewBindings.findChildViewById(rootView, id);
      if (tvNewest == null) {
        break missingId;
      }

      id = R.id.tv_year_month_calendar;
      TextView tvYearMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonthCalendar == null) {
        break missingId;
      }

      id = R.id.v_calendar_shadow;
      View vCalendarShadow = ViewBindings.findChildViewById(rootView, id);
      if (vCalendarShadow == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The arguments follow the
      // constructor's parameter order, which matches the lookup order.
      return new LayoutDailyCalendarBinding((FrameLayout) rootView, calendarContainerLayout,
          calendarView, lastMonth, llYearMonth, nextMonth, tvNewest, tvYearMonthCalendar,
          vCalendarShadow);
    }
    // For example, with calendar_view absent the first lookup succeeds, the second breaks with id
    // equal to R.id.calendar_view, and the thrown message ends with id/calendar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
