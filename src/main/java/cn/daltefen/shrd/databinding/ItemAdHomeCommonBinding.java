/*
 * Binds the item_ad_home_common layout, exposing its FrameLayout root and the LinearLayout with id
 * layout_ad_txt. Inflation flows through the three-argument inflate into bind, which locates the
 * child and builds the immutable holder.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class ItemAdHomeCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutAdTxt;

  private ItemAdHomeCommonBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutAdTxt) {
    this.rootView = rootView;
    this.layoutAdTxt = layoutAdTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdHomeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdHomeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ad_home_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdHomeCommonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_ad_txt;
      // findChildViewById takes its LinearLayout type from the assignment, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view error.
      LinearLayout layoutAdTxt = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdTxt == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found, so a missing child is
      // reported before any mismatch in the root's class.
      return new ItemAdHomeCommonBinding((FrameLayout) rootView, layoutAdTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
