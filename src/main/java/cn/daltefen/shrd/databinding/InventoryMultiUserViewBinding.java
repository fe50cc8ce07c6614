/*
 * Binds the inventory_multi_user_view layout, exposing its RelativeLayout root and the ImageView
 * with id author_img. Both inflate variants inflate the layout without attaching, optionally add
 * it to the parent, then hand the root to bind. bind can also be called on its own.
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

public final class InventoryMultiUserViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authorImg;

  private InventoryMultiUserViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authorImg) {
    this.rootView = rootView;
    this.authorImg = authorImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryMultiUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryMultiUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inventory_multi_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryMultiUserViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.author_img;
      // The lookup yields null when no descendant of rootView carries author_img. The break then
      // skips the return and reaches the throw with id still set, so the message names that
      // resource in the package:type/entry form that getResourceName returns.
      ImageView authorImg = ViewBindings.findChildViewById(rootView, id);
      if (authorImg == null) {
        break missingId;
      }

      return new InventoryMultiUserViewBinding((RelativeLayout) rootView, authorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
