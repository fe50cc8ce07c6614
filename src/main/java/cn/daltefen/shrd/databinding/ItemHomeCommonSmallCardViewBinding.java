/*
 * Binds the item_home_common_small_card_view layout: a LinearLayout root, also stored as
 * smallCardLayout, and a required small_card_title TextView. inflate creates the view and calls
 * bind, which casts the root, finds the title, and throws with the title ID's resource name if it
 * is absent. The mixture card's bind calls this method on its included small card view.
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
 * Binding for layout R.layout.item_home_common_small_card_view: a small card: title and cover. The
 * LinearLayout root is also smallCardLayout.
 */
public final class ItemHomeCommonSmallCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout smallCardLayout;

  @NonNull
  public final TextView smallCardTitle;

  private ItemHomeCommonSmallCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout smallCardLayout, @NonNull TextView smallCardTitle) {
    this.rootView = rootView;
    this.smallCardLayout = smallCardLayout;
    this.smallCardTitle = smallCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCommonSmallCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCommonSmallCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, addView attaches the
    // view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_common_small_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCommonSmallCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // This cast runs before id is assigned, so a non-LinearLayout root throws ClassCastException
      // instead of reaching the resource-name message.
      LinearLayout smallCardLayout = (LinearLayout) rootView;

      id = R.id.small_card_title;
      TextView smallCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallCardTitle == null) {
        break missingId;
      }

      return new ItemHomeCommonSmallCardViewBinding((LinearLayout) rootView, smallCardLayout,
          smallCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
