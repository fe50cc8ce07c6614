/*
 * Wraps an inflated live text layout, whose FrameLayout root holds one required text view,
 * reachable through vltText.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.view_live_text: a live text entry.
 */
public final class ViewLiveTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vltText;

  private ViewLiveTextBinding(@NonNull FrameLayout rootView, @NonNull TextView vltText) {
    this.rootView = rootView;
    this.vltText = vltText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the FrameLayout itself, which bind casts; attaching here would
    // return parent instead. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_live_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Only vlt_text is checked; if it is absent, id still holds its value, and the exception names
    // it.
    missingId: {
      id = R.id.vlt_text;
      TextView vltText = ViewBindings.findChildViewById(rootView, id);
      if (vltText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child lookup
      // has succeeded.
      return new ViewLiveTextBinding((FrameLayout) rootView, vltText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
