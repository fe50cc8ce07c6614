/*
 * Wraps the inventory_multi_user_layout layout, whose root is itself the only exposed view. bind
 * does no child lookups, so its only checks are that the root is non-null and that it is a
 * RelativeLayout.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

public final class InventoryMultiUserLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout2;

  private InventoryMultiUserLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout2) {
    this.rootView = rootView;
    this.layout2 = layout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryMultiUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryMultiUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inventory_multi_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryMultiUserLayoutBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the missing-id error that lookup-based bindings use, so a
    // null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout2 is the root view itself, so both fields point at the same object. A root of any
    // other class throws ClassCastException here.
    RelativeLayout layout2 = (RelativeLayout) rootView;

    return new InventoryMultiUserLayoutBinding((RelativeLayout) rootView, layout2);
  }
}
