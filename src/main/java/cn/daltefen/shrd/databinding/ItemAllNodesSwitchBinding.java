/*
 * Binds the item_all_nodes_switch layout, whose LinearLayout root doubles as the ian_item view,
 * and exposes a close ImageView, a FrameLayout with id ian_item_drag and a SongYaTextView with id
 * ian_name. bind looks the children up one after another inside a labelled block. The first one
 * missing ends the block and becomes a NullPointerException naming its id. The inflate methods
 * only produce a root for bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.text.SongYaTextView;

public final class ItemAllNodesSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout ianItem;

  @NonNull
  public final FrameLayout ianItemDrag;

  @NonNull
  public final SongYaTextView ianName;

  private ItemAllNodesSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayout ianItem, @NonNull FrameLayout ianItemDrag,
      @NonNull SongYaTextView ianName) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.ianItem = ianItem;
    this.ianItemDrag = ianItemDrag;
    this.ianName = ianName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllNodesSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllNodesSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_nodes_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllNodesSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // ianItem needs no lookup because it is the root itself, so it is never null and is not
      // checked, and id stays at close_iv here.
      LinearLayout ianItem = (LinearLayout) rootView;

      id = R.id.ian_item_drag;
      FrameLayout ianItemDrag = ViewBindings.findChildViewById(rootView, id);
      if (ianItemDrag == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so after a break id holds the one that failed.
      // For example, a layout lacking ian_name passes the close_iv and ian_item_drag checks, and
      // the error then names ian_name.
      id = R.id.ian_name;
      SongYaTextView ianName = ViewBindings.findChildViewById(rootView, id);
      if (ianName == null) {
        break missingId;
      }

      return new ItemAllNodesSwitchBinding((LinearLayout) rootView, closeIv, ianItem, ianItemDrag,
          ianName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
