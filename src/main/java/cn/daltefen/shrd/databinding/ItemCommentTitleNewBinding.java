/*
 * Wraps the item_comment_title_new layout, whose LinearLayout root is the only view it exposes;
 * inflate creates the view and delegates to bind, which only checks for null and casts.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_comment_title_new: the comment section title; it binds no
 * children.
 */
public final class ItemCommentTitleNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCommentTitleNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentTitleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentTitleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached by addView afterwards when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_title_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentTitleNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type fails this cast with a ClassCastException.
    return new ItemCommentTitleNewBinding((LinearLayout) rootView);
  }
}
