/*
 * Gives typed access to one share item's icon image and title text inside a LinearLayout root.
 * inflate builds the item and hands the root to bind, which finds the two children in order and
 * then builds the binding or throws on the first one missing.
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
 * Binding for layout R.layout.layout_share_icon_title: a share target: icon and name.
 */
public final class LayoutShareIconTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final TextView tvShareTitle;

  private LayoutShareIconTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShareIcon, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivShareIcon = ivShareIcon;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareIconTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_* attributes on the XML root are dropped, so a container that
    // adds the item later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareIconTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the item root, which bind needs; parent, when given,
    // still shapes that root's layout params.
    View root = inflater.inflate(R.layout.layout_share_icon_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareIconTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.iv_share_icon;
      ImageView ivShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new LayoutShareIconTitleBinding((LinearLayout) rootView, ivShareIcon, tvShareTitle);
    }
    // id holds iv_share_icon or tv_share_title, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
