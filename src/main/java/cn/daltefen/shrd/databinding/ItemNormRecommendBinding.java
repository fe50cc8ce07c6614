/*
 * Wraps an item_norm_recommend tree, keeping the LinearLayout root and the
 * relate_cont_recycler_view list. bind finds the list once, and both inflate overloads build the
 * tree and pass its root to bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_norm_recommend: the related-content list under its heading.
 */
public final class ItemNormRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root, so the layout must give the list exactly that id and a
   * RecyclerView type.
   */
  @NonNull
  public final RecyclerView relateContRecyclerView;

  private ItemNormRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView relateContRecyclerView) {
    this.rootView = rootView;
    this.relateContRecyclerView = relateContRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the root of this layout, while a non-null parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.item_norm_recommend, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormRecommendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.relate_cont_recycler_view;
      // If the view with this id exists but is not a RecyclerView, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      RecyclerView relateContRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relateContRecyclerView == null) {
        break missingId;
      }

      return new ItemNormRecommendBinding((LinearLayout) rootView, relateContRecyclerView);
    }
    // Turns R.id.relate_cont_recycler_view into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
