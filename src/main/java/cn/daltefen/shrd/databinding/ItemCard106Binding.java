/*
 * Binds the R.layout.J2 layout, rooted at a ConstraintLayout, to two ShapeTextView children,
 * btnCover and recommend, and a ShapeableImageView named cover. bind finds them by id in that
 * order and throws a NullPointerException naming the first resource it cannot find. Both inflate
 * overloads end in bind.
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

import cn.bratetia.android.widget.shape.view.ShapeTextView;
import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCard106Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView btnCover;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ShapeTextView recommend;

  private ItemCard106Binding(@NonNull ConstraintLayout rootView, @NonNull ShapeTextView btnCover,
      @NonNull ShapeableImageView cover, @NonNull ShapeTextView recommend) {
    this.rootView = rootView;
    this.btnCover = btnCover;
    this.cover = cover;
    this.recommend = recommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard106Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard106Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // without adding it. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.J2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard106Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.N0;
      // Each lookup stores its id first so the throw after the block can name it. For instance, a
      // missing btnCover stops the search before cover and recommend are looked up.
      ShapeTextView btnCover = ViewBindings.findChildViewById(rootView, id);
      if (btnCover == null) {
        break missingId;
      }

      id = R.id.b3;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ae;
      ShapeTextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      return new ItemCard106Binding((ConstraintLayout) rootView, btnCover, cover, recommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
