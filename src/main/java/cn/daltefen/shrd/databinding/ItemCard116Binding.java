/*
 * Collects the eight child views of an inflated card_116 layout behind a LinearLayout root. They
 * include two ImageViews, four TextViews, a FrameLayout cover_container and the app's own
 * NewWaterMarkCardView. Callers get an instance from inflate, which inflates detached, optionally
 * adds the root to the parent and then calls bind, or from bind on an existing tree. bind walks
 * the ids in one fixed order and stops at the first one it cannot find.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.base.waterMark.NewWaterMarkCardView;

/**
 * Binding for layout R.layout.card_116: a news card: title, text, labels, close and cover with
 * watermark.
 */
public final class ItemCard116Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  /**
   * Held as FrameLayout, so the layout's cover_container must be a FrameLayout or a subclass of
   * it; otherwise the assignment from findChildViewById fails at runtime with ClassCastException.
   */
  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView recomend;

  @NonNull
  public final TextView title;

  /**
   * Typed as the app's NewWaterMarkCardView so callers reach it from the binding without a cast.
   */
  @NonNull
  public final NewWaterMarkCardView waterMark;

  private ItemCard116Binding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull ImageView close, @NonNull TextView content, @NonNull FrameLayout coverContainer,
      @NonNull TextView desc, @NonNull TextView recomend, @NonNull TextView title,
      @NonNull NewWaterMarkCardView waterMark) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.close = close;
    this.content = content;
    this.coverContainer = coverContainer;
    this.desc = desc;
    this.recomend = recomend;
    this.title = title;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard116Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard116Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, while
    // inflate still returns the new root and not the parent.
    View root = inflater.inflate(R.layout.card_116, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard116Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // id is set before each lookup, and a null result breaks straight to the shared error path. So
    // when cover_container is missing, the message names cover_container, and desc, recomend,
    // title and water_mark are never looked up.
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.recomend;
      TextView recomend = ViewBindings.findChildViewById(rootView, id);
      if (recomend == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.water_mark;
      NewWaterMarkCardView waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      return new ItemCard116Binding((LinearLayout) rootView, cardImage, close, content,
          coverContainer, desc, recomend, title, waterMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
