/*
 * Gives typed access to the seven child views of an inflated card_115 layout: five TextViews, a
 * ShapeableImageView avatar and an ImageView mark. inflate creates the view tree without attaching
 * it, optionally adds it to the parent, then calls bind; bind can also be called on a root made
 * elsewhere. bind fills every field or throws, so a returned binding never holds a null child.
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
 * Binding for layout R.layout.card_115: a call for views: title, text, its author and the join
 * button.
 */
public final class ItemCard115Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView participate;

  /**
   * ShapeableImageView comes from the Material Components library; the field keeps that type so
   * shape-related setters can be called without a cast.
   */
  @NonNull
  public final ShapeableImageView personalAvatar;

  @NonNull
  public final ImageView personalAvatarMark;

  @NonNull
  public final TextView personalName;

  @NonNull
  public final TextView personalNameDesc;

  private ItemCard115Binding(@NonNull LinearLayout rootView, @NonNull TextView introduction,
      @NonNull TextView name, @NonNull TextView participate,
      @NonNull ShapeableImageView personalAvatar, @NonNull ImageView personalAvatarMark,
      @NonNull TextView personalName, @NonNull TextView personalNameDesc) {
    this.rootView = rootView;
    this.introduction = introduction;
    this.name = name;
    this.participate = participate;
    this.personalAvatar = personalAvatar;
    this.personalAvatarMark = personalAvatarMark;
    this.personalName = personalName;
    this.personalNameDesc = personalNameDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard115Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the inflated root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard115Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent generate layout params
    // from the root's layout_ attributes, while the call still returns the inflated root itself.
    View root = inflater.inflate(R.layout.card_115, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard115Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Lookups run in the order introduction, name, participate, personal_avatar,
    // personal_avatar_mark, personal_name, personal_name_desc. id is updated before each one so
    // the error path can name the child that failed, and the later children are skipped once one
    // fails.
    missingId: {
      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.participate;
      TextView participate = ViewBindings.findChildViewById(rootView, id);
      if (participate == null) {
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

      id = R.id.personal_name;
      TextView personalName = ViewBindings.findChildViewById(rootView, id);
      if (personalName == null) {
        break missingId;
      }

      id = R.id.personal_name_desc;
      TextView personalNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (personalNameDesc == null) {
        break missingId;
      }

      // The constructor is private, so this return is the only way an instance is made. The cast
      // of the root to LinearLayout throws ClassCastException for any other root type.
      return new ItemCard115Binding((LinearLayout) rootView, introduction, name, participate,
          personalAvatar, personalAvatarMark, personalName, personalNameDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full name, so when participate is absent the
    // message is 'Missing required view with ID: ' followed by a name ending in id/participate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
