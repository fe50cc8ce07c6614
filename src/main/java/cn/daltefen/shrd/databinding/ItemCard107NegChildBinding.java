/*
 * Binds the R.layout.L2 layout, rooted at a ConstraintLayout, to a name TextView, a
 * ShapeableImageView avatar and a ShapeImageView mark. The inflate overloads build the view tree
 * and call bind. bind finds the three views by id in that order and throws a NullPointerException
 * naming the first missing resource. The ids match the name and avatar lookups in
 * ItemCard105ChildBinding.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bratetia.android.widget.shape.view.ShapeImageView;
import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCard107NegChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView personalAvatar;

  @NonNull
  public final ShapeImageView personalAvatarMark;

  private ItemCard107NegChildBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull ShapeableImageView personalAvatar, @NonNull ShapeImageView personalAvatarMark) {
    this.rootView = rootView;
    this.name = name;
    this.personalAvatar = personalAvatar;
    this.personalAvatarMark = personalAvatarMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard107NegChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard107NegChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters. Attaching happens in addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.L2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard107NegChildBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared throw, keeping the failing id in
    // id. The method returns only when all three views are found.
    missingId: {
      id = R.id.vb;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qc;
      ShapeableImageView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      id = R.id.rc;
      ShapeImageView personalAvatarMark = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarMark == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ItemCard107NegChildBinding((ConstraintLayout) rootView, name, personalAvatar,
          personalAvatarMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
