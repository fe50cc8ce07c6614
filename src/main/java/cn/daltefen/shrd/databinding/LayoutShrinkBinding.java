/*
 * Gives typed access to an expand/collapse control: an image inside an inner LinearLayout plus a
 * label text, all under a LinearLayout root that callers can also reach through a second field.
 * inflate builds the tree and passes the root to bind. bind checks the children in order and then
 * builds the binding or throws on the first one missing.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.layout_shrink: the expand/collapse button of a summary. The
 * LinearLayout root is also layoutShrink.
 */
public final class LayoutShrinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btShrink;

  @NonNull
  public final LinearLayout layoutBtShrink;

  /**
   * Same object as rootView; no id lookup fills it.
   */
  @NonNull
  public final LinearLayout layoutShrink;

  @NonNull
  public final TextView textShrink;

  private LayoutShrinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView btShrink,
      @NonNull LinearLayout layoutBtShrink, @NonNull LinearLayout layoutShrink,
      @NonNull TextView textShrink) {
    this.rootView = rootView;
    this.btShrink = btShrink;
    this.layoutBtShrink = layoutBtShrink;
    this.layoutShrink = layoutShrink;
    this.textShrink = textShrink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShrinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.layout_shrink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShrinkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.bt_shrink;
      ImageView btShrink = ViewBindings.findChildViewById(rootView, id);
      if (btShrink == null) {
        break missingId;
      }

      id = R.id.layout_bt_shrink;
      LinearLayout layoutBtShrink = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtShrink == null) {
        break missingId;
      }

      // The root is taken by a cast between the lookups of layout_bt_shrink and text_shrink,
      // because findChildViewById searches only below rootView. A root that is not a LinearLayout
      // throws ClassCastException here, after two lookups have already succeeded.
      LinearLayout layoutShrink = (LinearLayout) rootView;

      id = R.id.text_shrink;
      TextView textShrink = ViewBindings.findChildViewById(rootView, id);
      if (textShrink == null) {
        break missingId;
      }

      return new LayoutShrinkBinding((LinearLayout) rootView, btShrink, layoutBtShrink,
          layoutShrink, textShrink);
    }
    // If bt_shrink and layout_bt_shrink exist but text_shrink does not, id is R.id.text_shrink and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
