/*
 * Binds the card_112 layout, a LinearLayout for one person with description and name texts, a
 * shaped avatar and an avatar mark. inflate creates the tree and passes it to bind. bind searches
 * for the four children in a fixed order and builds the binding only when every one is found. A
 * missing child ends the process with an exception naming its resource id.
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

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.card_112: a person: avatar with mark, name and description.
 */
public final class ItemCard112Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The texts are typed as TextView. bind throws a ClassCastException at the assignment if a view
   * with either id has another type.
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  /**
   * A Material ShapeableImageView, checked against the returned view when bind assigns it.
   */
  @NonNull
  public final ShapeableImageView personalAvatar;

  /**
   * A plain ImageView; any ImageView subclass under this id is accepted.
   */
  @NonNull
  public final ImageView personalAvatarMark;

  private ItemCard112Binding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView name, @NonNull ShapeableImageView personalAvatar,
      @NonNull ImageView personalAvatarMark) {
    this.rootView = rootView;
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
  public static ItemCard112Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard112Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root; addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_112, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard112Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The order is desc, name, personal_avatar, personal_avatar_mark. Example: with
      // personal_avatar and personal_avatar_mark both absent, only personal_avatar is reported.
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
      ShapeableImageView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      id = R.id.personal_avatar_mark;
      ImageView personalAvatarMark = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarMark == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root is cast to LinearLayout here.
      return new ItemCard112Binding((LinearLayout) rootView, desc, name, personalAvatar,
          personalAvatarMark);
    }
    // id is the last id assigned before the break, the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
