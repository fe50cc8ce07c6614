/*
 * Wraps the FrameLayout root of item_no_more_footer; bind performs no child lookups and only
 * checks and casts the root.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_no_more_footer: the end-of-list footer; it binds no children.
 */
public final class ItemNoMoreFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNoMoreFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the returned view is the footer root; the caller's flag
    // decides attachment next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_no_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMoreFooterBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what stops a null root, which the cast below would let
    // through into the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemNoMoreFooterBinding((FrameLayout) rootView);
  }
}
