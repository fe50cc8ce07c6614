/*
 * Binds the item_bottom_bar_tab_layout layout, exposing an icon ImageView, a red_new TextView, a
 * red_point ImageView and a title TextView, with the FrameLayout root also exposed as itemLayout.
 * inflate feeds the root into bind, which resolves the children in field order. It stops at the
 * first one absent and reports it through a NullPointerException.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class ItemBottomBarTabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the same object as rootView, since bind assigns it from the root rather than looking it
   * up.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final TextView redNew;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView title;

  private ItemBottomBarTabLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout itemLayout, @NonNull TextView redNew, @NonNull ImageView redPoint,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.redNew = redNew;
    this.redPoint = redPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomBarTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomBarTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take layout params from the parent, yet
    // keeps the returned view as the layout root that bind needs. Attaching happens in the next
    // step, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_bottom_bar_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomBarTabLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.red_new;
      TextView redNew = ViewBindings.findChildViewById(rootView, id);
      if (redNew == null) {
        break missingId;
      }

      id = R.id.red_point;
      ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // title is the last check, and the holder is built only when all four children are found, so
      // a binding never carries a null field.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBottomBarTabLayoutBinding((FrameLayout) rootView, icon, itemLayout, redNew,
          redPoint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
