/*
 * Wraps the M2 layout, whose root is a LinearLayout with no bound children. inflate creates the
 * view and passes it to bind. bind checks only that the root is non-null and of the right type.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.M2: the "more" entry at the end of a people list; it binds no
 * children.
 */
public final class ItemCard107NegChildMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCard107NegChildMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard107NegChildMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard107NegChildMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, as bind expects.
    View root = inflater.inflate(R.layout.M2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard107NegChildMoreBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView before the cast, so a null is
    // caught here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new ItemCard107NegChildMoreBinding((LinearLayout) rootView);
  }
}
