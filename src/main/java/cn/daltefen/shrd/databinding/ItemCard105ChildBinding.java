/*
 * Binds the R.layout.H2 layout, rooted at a FrameLayout. It exposes two text views, a
 * FollowShapeView named participate, and an avatar image with a ShapeImageView mark. bind finds
 * the five children by id in a fixed order and throws a NullPointerException naming the first one
 * it cannot find. The inflate overloads only create the tree and hand it to bind.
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

import cn.bratetia.android.widget.shape.view.ShapeImageView;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.follow.FollowShapeView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCard105ChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final FollowShapeView participate;

  @NonNull
  public final ShapeableImageView personalAvatar;

  @NonNull
  public final ShapeImageView personalAvatarMark;

  private ItemCard105ChildBinding(@NonNull FrameLayout rootView, @NonNull TextView desc,
      @NonNull TextView name, @NonNull FollowShapeView participate,
      @NonNull ShapeableImageView personalAvatar, @NonNull ShapeImageView personalAvatarMark) {
    this.rootView = rootView;
    this.desc = desc;
    this.name = name;
    this.participate = participate;
    this.personalAvatar = personalAvatar;
    this.personalAvatarMark = personalAvatarMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard105ChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard105ChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without being attached and is added by hand afterwards, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.H2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard105ChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m3;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.vb;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.fc;
      // The generic lookup result is cast to the declared type on assignment. A view with this id
      // that is not a FollowShapeView therefore fails with ClassCastException, not with the
      // missing-view error.
      FollowShapeView participate = ViewBindings.findChildViewById(rootView, id);
      if (participate == null) {
        break missingId;
      }

      id = R.id.qc;
      ShapeableImageView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      // This lookup is checked last. If only the mark is missing, the four earlier views are found
      // and then discarded when the exception is thrown.
      id = R.id.rc;
      ShapeImageView personalAvatarMark = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarMark == null) {
        break missingId;
      }

      return new ItemCard105ChildBinding((FrameLayout) rootView, desc, name, participate,
          personalAvatar, personalAvatarMark);
    }
    // getResourceName turns the stored id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
