/*
 * Binds the item_card108 layout: a ConstraintLayout root holding one Banner from the imported
 * banner library. inflate creates the tree and passes it to bind. bind finds the banner, or throws
 * with the resource name of its id, and returns a binding that holds the root and the banner.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bratetia.android.library.banner2.Banner;
import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_card108: the banner card.
 */
public final class ItemCard108Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's Banner. The assignment from the generic lookup throws a
   * ClassCastException if the view with this id is of another type.
   */
  @NonNull
  public final Banner banner2;

  private ItemCard108Binding(@NonNull ConstraintLayout rootView, @NonNull Banner banner2) {
    this.rootView = rootView;
    this.banner2 = banner2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard108Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard108Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value for bind; attaching happens
    // only through addView.
    View root = inflater.inflate(R.layout.item_card108, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard108Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The single required child; if it is missing, the break leads straight to the exception
      // naming banner2.
      id = R.id.banner2;
      Banner banner2 = ViewBindings.findChildViewById(rootView, id);
      if (banner2 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails with a ClassCastException for any other root type.
      return new ItemCard108Binding((ConstraintLayout) rootView, banner2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
