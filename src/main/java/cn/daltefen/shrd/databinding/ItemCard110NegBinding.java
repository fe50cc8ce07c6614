/*
 * Binds the card_110_neg layout: a LinearLayout row with a shaped avatar image, a name text and a
 * serial number text. inflate creates the tree and passes it to bind. bind looks up the three
 * children in the order avatar, name, number. It returns a binding only when all are present and
 * otherwise throws with the first missing id's resource name.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.card_110_neg: a representative found by search: photo, name and
 * number.
 */
public final class ItemCard110NegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Material ShapeableImageView; a view of another class under this id makes the assignment in
   * bind throw a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView personalAvatar;

  @NonNull
  public final TextView personalName;

  @NonNull
  public final TextView serialNumber;

  private ItemCard110NegBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView personalAvatar, @NonNull TextView personalName,
      @NonNull TextView serialNumber) {
    this.rootView = rootView;
    this.personalAvatar = personalAvatar;
    this.personalName = personalName;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard110NegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard110NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; the explicit addView
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.card_110_neg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard110NegBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // Example: if personal_name and serial_number are both absent, the lookup stops at
      // personal_name and only that id is reported.
      id = R.id.personal_avatar;
      ShapeableImageView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      id = R.id.personal_name;
      TextView personalName = ViewBindings.findChildViewById(rootView, id);
      if (personalName == null) {
        break missingId;
      }

      id = R.id.serial_number;
      TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views; the root is cast to LinearLayout
      // here.
      return new ItemCard110NegBinding((LinearLayout) rootView, personalAvatar, personalName,
          serialNumber);
    }
    // id holds the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
