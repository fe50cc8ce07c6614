/*
 * Holds typed references to the two required children of the R.layout.E2 layout, whose root is a
 * ConstraintLayout. These are the nested head, wrapped in ItemCardModuleHeadBinding, and a
 * BetterGesturesRecyclerView. inflate builds the tree and passes it to bind, which finds each view
 * by id and throws a NullPointerException naming the first one it cannot find.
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

public final class ItemCard104Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardModuleHeadBinding itemCardModuleHead;

  @NonNull
  public final BetterGesturesRecyclerView recyclerView;

  private ItemCard104Binding(@NonNull ConstraintLayout rootView,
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
  public static ItemCard104Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard104Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so with attachToParent true a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.E2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard104Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.J7;
      View itemCardModuleHead = ViewBindings.findChildViewById(rootView, id);
      if (itemCardModuleHead == null) {
        break missingId;
      }
      // The nested binding is created before the recycler lookup, so a missing recycler discards
      // it.
      ItemCardModuleHeadBinding binding_itemCardModuleHead = ItemCardModuleHeadBinding.bind(itemCardModuleHead);

      id = R.id.de;
      BetterGesturesRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new ItemCard104Binding((ConstraintLayout) rootView, binding_itemCardModuleHead,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
