/*
 * Binds the inventory_multi_user_ellipsis_view layout to a typed holder exposing its root
 * RelativeLayout and a single ImageView with id ellipsis. Callers either go through one of the two
 * inflate methods, which both end in bind, or pass an already inflated view straight to bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class InventoryMultiUserEllipsisViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ellipsis;

  private InventoryMultiUserEllipsisViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ellipsis) {
    this.rootView = rootView;
    this.ellipsis = ellipsis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryMultiUserEllipsisViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryMultiUserEllipsisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent. A given parent still supplies layout params, and attaching is then done by hand.
    // With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.inventory_multi_user_ellipsis_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryMultiUserEllipsisViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ellipsis;
      ImageView ellipsis = ViewBindings.findChildViewById(rootView, id);
      if (ellipsis == null) {
        break missingId;
      }

      return new InventoryMultiUserEllipsisViewBinding((RelativeLayout) rootView, ellipsis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
