/*
 * Binds the item_card102 layout under a LinearLayout root, exposing nine child views: images for
 * card_image, close and cancel_favorite, a cover_container FrameLayout, desc, recomend and title
 * TextViews, a plain View with id line and a NewWaterMarkCardView with id water_mark. bind walks
 * the ids in a fixed sequence inside a labelled block and builds the holder only when all are
 * present. The first absence jumps to the throw with that id. The inflate methods supply bind with
 * a freshly inflated root.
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

public final class ItemCard102Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final TextView desc;

  /**
   * Holds the ImageView found under id cancel_favorite, so any search for this view in the layout
   * must use cancel_favorite, not a name built from the field.
   */
  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as plain View, so any widget class under id line is accepted without a cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView recomend;

  @NonNull
  public final TextView title;

  @NonNull
  public final NewWaterMarkCardView waterMark;

  private ItemCard102Binding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull ImageView close, @NonNull FrameLayout coverContainer, @NonNull TextView desc,
      @NonNull ImageView ivDelete, @NonNull View line, @NonNull TextView recomend,
      @NonNull TextView title, @NonNull NewWaterMarkCardView waterMark) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.close = close;
    this.coverContainer = coverContainer;
    this.desc = desc;
    this.ivDelete = ivDelete;
    this.line = line;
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
  public static ItemCard102Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard102Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card102, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard102Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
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

      // Worked trace: if the layout lacked cancel_favorite, then card_image, close,
      // cover_container and desc would be found first. The break then leaves id at
      // cancel_favorite, and the message names it.
      id = R.id.cancel_favorite;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // Argument order must match the constructor's parameter order. Swapping two ImageViews such
      // as cardImage and close would still compile and silently exchange the fields.
      return new ItemCard102Binding((LinearLayout) rootView, cardImage, close, coverContainer, desc,
          ivDelete, line, recomend, title, waterMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
