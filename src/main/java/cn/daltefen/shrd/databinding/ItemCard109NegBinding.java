/*
 * Wraps the card_109_neg layout, a LinearLayout root with no bound children. inflate creates it
 * and passes it to bind. bind checks the root for null and casts it.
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
 * Binding for layout R.layout.card_109_neg: an empty row; it binds no children.
 */
public final class ItemCard109NegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCard109NegBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard109NegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard109NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself, which bind then wraps.
    View root = inflater.inflate(R.layout.card_109_neg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard109NegBinding bind(@NonNull View rootView) {
    // No child lookup would touch rootView, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the root is not a LinearLayout.
    return new ItemCard109NegBinding((LinearLayout) rootView);
  }
}
