/*
 * Binds the R.layout.G2 layout, rooted at a ConstraintLayout, to the same two ids and view types
 * that ItemCard104Binding uses. These are the head at R.id.J7, wrapped in
 * ItemCardModuleHeadBinding, and the BetterGesturesRecyclerView at R.id.de. inflate produces the
 * view tree, and bind finds both views in that order, throwing a NullPointerException that names
 * the first missing resource.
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

import cn.bratetia.android.widget.recyclerview.BetterGesturesRecyclerView;
import cn.daltefen.shrd.R;

public final class ItemCard105Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardModuleHeadBinding itemCardModuleHead;

  @NonNull
  public final BetterGesturesRecyclerView recyclerView;

  private ItemCard105Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardModuleHeadBinding itemCardModuleHead,
      @NonNull BetterGesturesRecyclerView recyclerView) {
    this.rootView = rootView;
    this.itemCardModuleHead = itemCardModuleHead;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard105Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard105Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.G2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard105Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, which is what the throw after the block reports. If
      // R.id.J7 is missing, the message names that resource and the recycler is never looked up.
      id = R.id.J7;
      View itemCardModuleHead = ViewBindings.findChildViewById(rootView, id);
      if (itemCardModuleHead == null) {
        break missingId;
      }
      ItemCardModuleHeadBinding binding_itemCardModuleHead = ItemCardModuleHeadBinding.bind(itemCardModuleHead);

      id = R.id.de;
      BetterGesturesRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemCard105Binding((ConstraintLayout) rootView, binding_itemCardModuleHead,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
