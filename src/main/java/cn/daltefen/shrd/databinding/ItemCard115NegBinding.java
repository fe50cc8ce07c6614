/*
 * Binds one inflated item_card115_neg row: two TextViews, name and time, and a plain View
 * read_state under a LinearLayout root. The inflate overloads build the tree and pass it to bind.
 * bind resolves the three children in order and either returns them as final fields or throws,
 * naming the first missing id.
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
 * Binding for layout R.layout.item_card115_neg: a work notice: unread mark, title, and time.
 */
public final class ItemCard115NegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Declared as a bare View, so the layout may use any view class for read_state, and callers get
   * only View methods.
   */
  @NonNull
  public final View readState;

  @NonNull
  public final TextView time;

  private ItemCard115NegBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull View readState, @NonNull TextView time) {
    this.rootView = rootView;
    this.name = name;
    this.readState = readState;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard115NegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard115NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card115_neg, parent, false);
    // Adding only after inflation keeps inflate's return value the new root. With attachToParent
    // true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard115NegBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.read_state;
      View readState = ViewBindings.findChildViewById(rootView, id);
      if (readState == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; a root that is not a
      // LinearLayout fails the cast here.
      return new ItemCard115NegBinding((LinearLayout) rootView, name, readState, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
