/*
 * Holds the FrameLayout root of an inflated item_list_mine_login_one_key tree together with its
 * oneKeyConfirm text view. bind resolves the text view once, so callers read the field instead of
 * searching the tree again, and both inflate overloads end in bind.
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
 * Binding for layout R.layout.item_list_mine_login_one_key: the sign-in button shown while signed
 * out.
 */
public final class ItemListMineLoginOneKeyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView oneKeyConfirm;

  private ItemListMineLoginOneKeyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView oneKeyConfirm) {
    this.rootView = rootView;
    this.oneKeyConfirm = oneKeyConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMineLoginOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMineLoginOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching later lets the root get layout parameters from that parent,
    // while inflate still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_list_mine_login_one_key, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes false, so
    // its null parent is not touched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMineLoginOneKeyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.oneKeyConfirm;
      TextView oneKeyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyConfirm == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemListMineLoginOneKeyBinding((FrameLayout) rootView, oneKeyConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
