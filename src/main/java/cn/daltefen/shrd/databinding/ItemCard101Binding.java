/*
 * Binds the item_card101 layout, exposing its ConstraintLayout root and a Banner view from
 * cn.bratetia.android.library.banner2 with id banner2. Either inflate method builds the root and
 * passes it to bind, or a caller binds a view it already has.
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

public final class ItemCard101Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner2;

  private ItemCard101Binding(@NonNull ConstraintLayout rootView, @NonNull Banner banner2) {
    this.rootView = rootView;
    this.banner2 = banner2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard101Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard101Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card101, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard101Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.banner2;
      // A null result means no descendant of rootView has id banner2. The break leaves id pointing
      // at it, so the thrown message names banner2 through getResourceName. A view found under
      // that id but of another class fails the implicit cast with ClassCastException instead.
      Banner banner2 = ViewBindings.findChildViewById(rootView, id);
      if (banner2 == null) {
        break missingId;
      }

      return new ItemCard101Binding((ConstraintLayout) rootView, banner2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
