/*
 * Binds one item_subject_detail_column_card_view root to its four required children, so callers
 * reach the title, the column layout, the RecyclerView and the bottom gap view without repeated
 * lookups. Inflation and binding are separate entry points: the inflate overloads create the view
 * tree and then delegate to bind, while bind alone can wrap a tree inflated elsewhere. All four
 * references are fixed at construction, and the root is exposed only through getRoot.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.SubjectDetailColumnLayout;

/**
 * Binding for layout R.layout.item_subject_detail_column_card_view: a topic column: title and its
 * cards, then a gap.
 */
public final class ItemSubjectDetailColumnCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cardBottomMargin;

  @NonNull
  public final SubjectDetailColumnLayout cardLayout;

  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final TextView cardTitle;

  private ItemSubjectDetailColumnCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull View cardBottomMargin, @NonNull SubjectDetailColumnLayout cardLayout,
      @NonNull RecyclerView cardRecyclerView, @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardBottomMargin = cardBottomMargin;
    this.cardLayout = cardLayout;
    this.cardRecyclerView = cardRecyclerView;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectDetailColumnCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one, so any it needs must be set by
    // whoever adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectDetailColumnCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subject_detail_column_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectDetailColumnCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // id always holds the id being looked up, so after a break it names the child that was
    // missing. Lookups run in this order, so if card_layout and card_title are both absent, the
    // message names card_layout.
    missingId: {
      id = R.id.card_bottom_margin;
      View cardBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomMargin == null) {
        break missingId;
      }

      id = R.id.card_layout;
      SubjectDetailColumnLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new ItemSubjectDetailColumnCardViewBinding((LinearLayout) rootView, cardBottomMargin,
          cardLayout, cardRecyclerView, cardTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message ends with
    // id/card_title rather than a bare number. The thrown exception ends binding and no instance
    // is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
