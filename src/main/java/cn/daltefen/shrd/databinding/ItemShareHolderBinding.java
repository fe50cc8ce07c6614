/*
 * Wraps an item_share_holder view, holding its FrameLayout root and the m_img_share_image image
 * view that bind finds once. Both inflate overloads build the view and pass its root to bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_share_holder: one share card picture.
 */
public final class ItemShareHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mImgShareImage;

  private ItemShareHolderBinding(@NonNull FrameLayout rootView, @NonNull ImageView mImgShareImage) {
    this.rootView = rootView;
    this.mImgShareImage = mImgShareImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root, with layout parameters from the
    // parent when a parent is given.
    View root = inflater.inflate(R.layout.item_share_holder, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.m_img_share_image;
      // If a view with this id is not an ImageView, this assignment throws ClassCastException
      // instead of breaking out.
      ImageView mImgShareImage = ViewBindings.findChildViewById(rootView, id);
      if (mImgShareImage == null) {
        break missingId;
      }

      return new ItemShareHolderBinding((FrameLayout) rootView, mImgShareImage);
    }
    // Turns R.id.m_img_share_image into its package:type/entry name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
