/*
 * Wraps an inflated item_card_116_neg view so its four TextViews, analogy, desc3, introduction and
 * name, are reachable as fields of one object. inflate inflates the layout, attaches it to the
 * parent only on request, and hands the root to bind, which finds each child or throws.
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
 * Binding for layout R.layout.item_card_116_neg: a motion or suggestion: title, state, category or
 * number, and signers.
 */
public final class ItemCard116NegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four children are TextViews, so each lookup casts its result to TextView. A layout that
   * gives one of these ids to another view class fails in bind with ClassCastException.
   */
  @NonNull
  public final TextView analogy;

  @NonNull
  public final TextView desc3;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView name;

  private ItemCard116NegBinding(@NonNull LinearLayout rootView, @NonNull TextView analogy,
      @NonNull TextView desc3, @NonNull TextView introduction, @NonNull TextView name) {
    this.rootView = rootView;
    this.analogy = analogy;
    this.desc3 = desc3;
    this.introduction = introduction;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard116NegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard116NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_116_neg, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the root is added as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard116NegBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The order is analogy, desc3, introduction, name. If only desc3 is missing, analogy is found
    // first, id becomes R.id.desc3, the lookup returns null, and the exception names desc3 without
    // trying the other two.
    missingId: {
      id = R.id.analogy;
      TextView analogy = ViewBindings.findChildViewById(rootView, id);
      if (analogy == null) {
        break missingId;
      }

      id = R.id.desc3;
      TextView desc3 = ViewBindings.findChildViewById(rootView, id);
      if (desc3 == null) {
        break missingId;
      }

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

      return new ItemCard116NegBinding((LinearLayout) rootView, analogy, desc3, introduction, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
