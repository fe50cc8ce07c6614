/*
 * Gives final, typed references to the views of the daily-detail screen, so callers don't repeat
 * view lookups. Both inflate methods build the view tree and pass its root to bind. bind finds
 * each child by id, wraps the included calendar and toolbar in their own binding classes, and only
 * then calls the private constructor. A missing view stops binding with an exception that names
 * it, so a binding that is returned has every field set.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.daily.DailyDetailPosterView;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

/**
 * Binding for layout R.layout.activity_daily_detail: top bar, the day's poster, the share button
 * and the drop-down calendar.
 */
public final class ActivityDailyDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it gets to FrameLayout, so a root of any other
   * type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DailyDetailPosterView dailyDetailPosterView;

  /**
   * This is the binding of the included calendar layout, not a plain view. It is made by that
   * class's own bind on the view found under the include's id.
   */
  @NonNull
  public final LayoutDailyCalendarBinding includedCalendar;

  @NonNull
  public final LayoutTopBarBinding includedToolbar;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null.
   */
  private ActivityDailyDetailBinding(@NonNull FrameLayout rootView,
      @NonNull DailyDetailPosterView dailyDetailPosterView,
      @NonNull LayoutDailyCalendarBinding includedCalendar,
      @NonNull LayoutTopBarBinding includedToolbar, @NonNull ImageView ivShare,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.dailyDetailPosterView = dailyDetailPosterView;
    this.includedCalendar = includedCalendar;
    this.includedToolbar = includedToolbar;
    this.ivShare = ivShare;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to give the root its layout params. Attaching is always false here
    // and is done by hand below, so attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_daily_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.daily_detail_poster_view;
      DailyDetailPosterView dailyDetailPosterView = ViewBindings.findChildViewById(rootView, id);
      if (dailyDetailPosterView == null) {
        break missingId;
      }

      id = R.id.included_calendar;
      View includedCalendar = ViewBindings.findChildViewById(rootView, id);
      if (includedCalendar == null) {
        break missingId;
      }
      // Binding the include at this point means a view missing inside the calendar layout throws
      // from that class's bind before the toolbar, share icon and state layout are searched.
      LayoutDailyCalendarBinding binding_includedCalendar =
          LayoutDailyCalendarBinding.bind(includedCalendar);

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includedToolbar = LayoutTopBarBinding.bind(includedToolbar);

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      return new ActivityDailyDetailBinding((FrameLayout) rootView, dailyDetailPosterView,
          binding_includedCalendar, binding_includedToolbar, ivShare, stateSwitchLayout);
    }
    // On a break, id still holds the failed lookup, because each id is assigned just before its
    // search. For example, a missing share icon leaves id as R.id.iv_share, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
