/*
 * Binds a layout_common_user root to the author row's views: avatar, its mark, name, description
 * and a follow view. The root is taken by a cast instead of a lookup, and the other five are found
 * among its descendants. inflate and bind follow the same flow as the other bindings here: create
 * the tree, look up each view in order, then either throw on the first absent one or build the
 * instance.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.follow.FollowShapeView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.layout_common_user: the author row: avatar with its certified mark,
 * name, introduction and follow button. The LinearLayout root is also commonOrderLayout.
 */
public final class LayoutCommonUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, so changes through either reference affect one
   * view.
   */
  @NonNull
  public final LinearLayout commonOrderLayout;

  @NonNull
  public final TextView commonUserDesc;

  @NonNull
  public final ShapeableImageView commonUserIcon;

  @NonNull
  public final ImageView commonUserIconVip;

  @NonNull
  public final TextView commonUserName;

  @NonNull
  public final FollowShapeView participate;

  private LayoutCommonUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commonOrderLayout, @NonNull TextView commonUserDesc,
      @NonNull ShapeableImageView commonUserIcon, @NonNull ImageView commonUserIconVip,
      @NonNull TextView commonUserName, @NonNull FollowShapeView participate) {
    this.rootView = rootView;
    this.commonOrderLayout = commonOrderLayout;
    this.commonUserDesc = commonUserDesc;
    this.commonUserIcon = commonUserIcon;
    this.commonUserIconVip = commonUserIconVip;
    this.commonUserName = commonUserName;
    this.participate = participate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // Taken by cast before any lookup and with no id assigned yet, so a root of another type
      // fails with ClassCastException rather than the missing-view message, and no null check
      // follows.
      LinearLayout commonOrderLayout = (LinearLayout) rootView;

      id = R.id.common_user_desc;
      TextView commonUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (commonUserDesc == null) {
        break missingId;
      }

      id = R.id.common_user_icon;
      ShapeableImageView commonUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonUserIcon == null) {
        break missingId;
      }

      id = R.id.common_user_icon_vip;
      ImageView commonUserIconVip = ViewBindings.findChildViewById(rootView, id);
      if (commonUserIconVip == null) {
        break missingId;
      }

      id = R.id.common_user_name;
      TextView commonUserName = ViewBindings.findChildViewById(rootView, id);
      if (commonUserName == null) {
        break missingId;
      }

      id = R.id.participate;
      // findChildViewById is generic, so its result is cast to FollowShapeView at this assignment.
      // A view of another class under this id throws ClassCastException here instead of breaking
      // out.
      FollowShapeView participate = ViewBindings.findChildViewById(rootView, id);
      if (participate == null) {
        break missingId;
      }

      return new LayoutCommonUserBinding((LinearLayout) rootView, commonOrderLayout, commonUserDesc,
          commonUserIcon, commonUserIconVip, commonUserName, participate);
    }
    // With this lookup order, an absent avatar and name together report common_user_icon:
    // common_user_desc is checked first and passes, then the avatar lookup fails and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
