/*
 * Binds the card_108_neg layout, a LinearLayout row for one person with a follow control, two
 * texts, an avatar and an avatar mark. inflate creates the tree and passes it to bind. bind
 * searches for the five required children one by one and builds the binding only when all are
 * found. Otherwise it throws with the resource name of the first one that was absent.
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
 * Binding for layout R.layout.card_108_neg: a person: avatar with mark, name, description and
 * follow button.
 */
public final class ItemCard108NegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's FollowShapeView. The assignment in bind throws a ClassCastException if the
   * view with id btn is of another type.
   */
  @NonNull
  public final FollowShapeView btn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  /**
   * A Material ShapeableImageView; if the view with this id is of another class, bind fails at the
   * assignment.
   */
  @NonNull
  public final ShapeableImageView personalAvatar;

  @NonNull
  public final ImageView personalAvatarMark;

  private ItemCard108NegBinding(@NonNull LinearLayout rootView, @NonNull FollowShapeView btn,
      @NonNull TextView desc, @NonNull TextView name, @NonNull ShapeableImageView personalAvatar,
      @NonNull ImageView personalAvatarMark) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.name = name;
    this.personalAvatar = personalAvatar;
    this.personalAvatarMark = personalAvatarMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard108NegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard108NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root; addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_108_neg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard108NegBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The search order is btn, desc, name, personal_avatar, personal_avatar_mark. Example: if
      // name and personal_avatar are both absent, only name appears in the exception.
      id = R.id.btn;
      FollowShapeView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.personal_avatar;
      // findChildViewById is generic, so the declared type here is what the returned view is
      // checked against.
      ShapeableImageView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      id = R.id.personal_avatar_mark;
      ImageView personalAvatarMark = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarMark == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; the root is cast to
      // LinearLayout here.
      return new ItemCard108NegBinding((LinearLayout) rootView, btn, desc, name, personalAvatar,
          personalAvatarMark);
    }
    // id holds the id assigned just before the failed lookup, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
