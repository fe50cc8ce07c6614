/*
 * Binds the R.layout.K2 layout, rooted at a ConstraintLayout, to a TextView at R.id.vb and a
 * BetterGesturesRecyclerView at R.id.de. inflate creates the tree and bind finds the two views in
 * that order. A missing one ends in a NullPointerException naming its resource.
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

import cn.bratetia.android.widget.recyclerview.BetterGesturesRecyclerView;
import cn.daltefen.shrd.R;

public final class ItemCard107NegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final BetterGesturesRecyclerView recyclerView;

  private ItemCard107NegBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull BetterGesturesRecyclerView recyclerView) {
    this.rootView = rootView;
    this.name = name;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard107NegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard107NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since it is passed to addView after
    // inflation.
    View root = inflater.inflate(R.layout.K2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard107NegBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vb;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.de;
      // A view with this id but of another type fails with ClassCastException when the lookup
      // result is assigned.
      BetterGesturesRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemCard107NegBinding((ConstraintLayout) rootView, name, recyclerView);
    }
    // This is reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
