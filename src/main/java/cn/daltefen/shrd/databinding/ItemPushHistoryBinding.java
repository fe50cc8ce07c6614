/*
 * Wraps an item_push_history row, holding its LinearLayout root, the one_line view and three text
 * views for title, summary and time. bind finds one_line, push_summary, push_time and push_title
 * in that order and builds the binding once all four are present; the inflate overloads supply the
 * root.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_push_history: a pushed item: title, summary, time and divider.
 */
public final class ItemPushHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so the layout may use any view class for one_line without a cast
   * failure.
   */
  @NonNull
  public final View oneLine;

  @NonNull
  public final TextView pushSummary;

  @NonNull
  public final TextView pushTime;

  @NonNull
  public final TextView pushTitle;

  private ItemPushHistoryBinding(@NonNull LinearLayout rootView, @NonNull View oneLine,
      @NonNull TextView pushSummary, @NonNull TextView pushTime, @NonNull TextView pushTitle) {
    this.rootView = rootView;
    this.oneLine = oneLine;
    this.pushSummary = pushSummary;
    this.pushTime = pushTime;
    this.pushTitle = pushTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row root, whose layout parameters come from
    // parent when it is non-null.
    View root = inflater.inflate(R.layout.item_push_history, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // For example, with one_line and push_summary found but push_time missing, the block exits
    // holding R.id.push_time, and push_title is not searched.
    missingId: {
      id = R.id.one_line;
      View oneLine = ViewBindings.findChildViewById(rootView, id);
      if (oneLine == null) {
        break missingId;
      }

      id = R.id.push_summary;
      TextView pushSummary = ViewBindings.findChildViewById(rootView, id);
      if (pushSummary == null) {
        break missingId;
      }

      id = R.id.push_time;
      TextView pushTime = ViewBindings.findChildViewById(rootView, id);
      if (pushTime == null) {
        break missingId;
      }

      id = R.id.push_title;
      TextView pushTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushTitle == null) {
        break missingId;
      }

      // The three TextView arguments must stay in the constructor's order, since swapping them
      // compiles and binds the wrong fields.
      return new ItemPushHistoryBinding((LinearLayout) rootView, oneLine, pushSummary, pushTime,
          pushTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
