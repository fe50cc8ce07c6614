/*
 * Binds the card_110 layout: a LinearLayout with an introduction text and a name text. inflate
 * creates the tree and passes it to bind. bind finds both texts in turn and returns a binding
 * holding them. If one is missing, it throws with that view's resource name.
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

/**
 * Binding for layout R.layout.card_110: a knowledge entry: name and introduction.
 */
public final class ItemCard110Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both bound children are TextViews. The assignment in bind throws a ClassCastException if a
   * view with either id has another type.
   */
  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView name;

  private ItemCard110Binding(@NonNull LinearLayout rootView, @NonNull TextView introduction,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.introduction = introduction;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard110Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard110Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row's own root; addView does the attaching when
    // asked.
    View root = inflater.inflate(R.layout.card_110, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard110Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // introduction is searched before name, so with both missing the message names introduction.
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

      // Built only after both lookups succeed; the root cast to LinearLayout throws if the root is
      // of another type.
      return new ItemCard110Binding((LinearLayout) rootView, introduction, name);
    }
    // id is the last id assigned, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
