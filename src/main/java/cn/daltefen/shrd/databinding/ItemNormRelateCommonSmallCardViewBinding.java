/*
 * Wraps an item_norm_relate_common_small_card_view row: a LinearLayout root, an image, a title, a
 * NewWaterMarkCardView and a nested LayoutSmallCardBottomBinding for the included bottom part.
 * bind resolves included_bottom first and wraps it in its own binding, then finds the other three
 * views. The inflate overloads feed bind the freshly inflated root. Holders of this binding reach
 * the bottom part's views through includedBottom rather than through this class.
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
import cn.daltefen.shrd.ui.base.waterMark.NewWaterMarkCardView;

/**
 * Binding for layout R.layout.item_norm_relate_common_small_card_view: a related item: title,
 * channel, cover and watermark.
 */
public final class ItemNormRelateCommonSmallCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding, not a view: the included root found under included_bottom is handed to
   * LayoutSmallCardBottomBinding.bind.
   */
  @NonNull
  public final LayoutSmallCardBottomBinding includedBottom;

  @NonNull
  public final ImageView smallCardImage;

  @NonNull
  public final TextView smallCardTitle;

  @NonNull
  public final NewWaterMarkCardView waterMark;

  private ItemNormRelateCommonSmallCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSmallCardBottomBinding includedBottom, @NonNull ImageView smallCardImage,
      @NonNull TextView smallCardTitle, @NonNull NewWaterMarkCardView waterMark) {
    this.rootView = rootView;
    this.includedBottom = includedBottom;
    this.smallCardImage = smallCardImage;
    this.smallCardTitle = smallCardTitle;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormRelateCommonSmallCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormRelateCommonSmallCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach happens during inflation, so the returned view is this row's root; a given parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_norm_relate_common_small_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormRelateCommonSmallCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.included_bottom;
      // Fetched as a plain View, since the typed access comes from the nested binding built next.
      View includedBottom = ViewBindings.findChildViewById(rootView, id);
      if (includedBottom == null) {
        break missingId;
      }
      // Runs before small_card_image is checked, so any exception thrown inside this nested bind
      // propagates from here and the remaining lookups are skipped.
      LayoutSmallCardBottomBinding binding_includedBottom =
          LayoutSmallCardBottomBinding.bind(includedBottom);

      id = R.id.small_card_image;
      ImageView smallCardImage = ViewBindings.findChildViewById(rootView, id);
      if (smallCardImage == null) {
        break missingId;
      }

      id = R.id.small_card_title;
      TextView smallCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallCardTitle == null) {
        break missingId;
      }

      id = R.id.water_mark;
      NewWaterMarkCardView waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a different root type throws ClassCastException.
      return new ItemNormRelateCommonSmallCardViewBinding((LinearLayout) rootView,
          binding_includedBottom, smallCardImage, smallCardTitle, waterMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
