/*
 * Binds the item_list_mine_login_head layout: a FrameLayout root with five required children,
 * namely two ImageViews, a LinearLayout and two TextViews. inflate creates the view and calls
 * bind. bind looks up img_v, item, mine_head_image, mine_name and tv_representative in that order
 * and constructs the binding only when all five are found. ItemListMineLoginBinding.bind calls
 * this on its included login_head view.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_list_mine_login_head: the signed-in user header of the "mine"
 * page: avatar with its certified mark, name and the representative label.
 */
public final class ItemListMineLoginHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgV;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView mineHeadImage;

  @NonNull
  public final TextView mineName;

  @NonNull
  public final TextView tvRepresentative;

  /**
   * Only bind calls this, so every argument has already been found.
   */
  private ItemListMineLoginHeadBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgV,
      @NonNull LinearLayout item, @NonNull ImageView mineHeadImage, @NonNull TextView mineName,
      @NonNull TextView tvRepresentative) {
    this.rootView = rootView;
    this.imgV = imgV;
    this.item = item;
    this.mineHeadImage = mineHeadImage;
    this.mineName = mineName;
    this.tvRepresentative = tvRepresentative;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMineLoginHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMineLoginHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by addView only when asked keeps the return
    // value the item root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_mine_login_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMineLoginHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.img_v;
      ImageView imgV = ViewBindings.findChildViewById(rootView, id);
      if (imgV == null) {
        break missingId;
      }

      id = R.id.item;
      // item is declared as a LinearLayout, so a view of another class under this ID throws
      // ClassCastException at this assignment instead of producing the missing-view message.
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.mine_head_image;
      ImageView mineHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (mineHeadImage == null) {
        break missingId;
      }

      id = R.id.mine_name;
      TextView mineName = ViewBindings.findChildViewById(rootView, id);
      if (mineName == null) {
        break missingId;
      }

      // If both mine_name and tv_representative are absent, only mine_name is reported, since the
      // break at the first miss skips this lookup.
      id = R.id.tv_representative;
      TextView tvRepresentative = ViewBindings.findChildViewById(rootView, id);
      if (tvRepresentative == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all five lookups
      // succeeded.
      return new ItemListMineLoginHeadBinding((FrameLayout) rootView, imgV, item, mineHeadImage,
          mineName, tvRepresentative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
