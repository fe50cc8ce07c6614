/*
 * Inflates or wraps an item_live_time tree and keeps its LinearLayout root plus the lh_title text
 * view, which bind finds once and stores in a final field.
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
 * Binding for layout R.layout.item_live_time: a live entry's time (view_live_time) and title.
 */
public final class ItemLiveTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lhTitle;

  private ItemLiveTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView lhTitle) {
    this.rootView = rootView;
    this.lhTitle = lhTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root; the parent, when given, still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_live_time, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.lh_title;
      TextView lhTitle = ViewBindings.findChildViewById(rootView, id);
      if (lhTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ItemLiveTimeBinding((LinearLayout) rootView, lhTitle);
    }
    // getResourceName returns the qualified name in package:type/entry form, so the message names
    // lh_title rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
