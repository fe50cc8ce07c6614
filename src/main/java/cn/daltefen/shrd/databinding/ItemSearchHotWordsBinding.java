/*
 * Wraps an item_search_hot_words row: the LinearLayout root, an icon image and two text views,
 * index and name. bind looks up icon, index and name in that order and builds the binding once all
 * three exist. Both inflate overloads pass the new root to bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_search_hot_words: a hot word: rank, word and its rank icon.
 */
public final class ItemSearchHotWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView name;

  private ItemSearchHotWordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView index, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.index = index;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the row root; the parent, when given,
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_search_hot_words, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotWordsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // With icon found but index absent, the block breaks out holding R.id.index, so the message
    // names index and name is not searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // index and name are both TextViews, so their argument order must match the constructor, or
      // the fields would be swapped without a compile error.
      return new ItemSearchHotWordsBinding((LinearLayout) rootView, icon, index, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
