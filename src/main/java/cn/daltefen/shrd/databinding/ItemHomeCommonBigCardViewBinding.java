/*
 * Binds the item_home_common_big_card_view layout: the LinearLayout root, which is also exposed as
 * bigCardLayout, plus a title TextView and a BaseWaterMarkView. inflate creates the tree, attaches
 * it if asked, then calls bind. bind casts the root first, then looks up big_card_title and
 * big_card_water_mark in that order. The mixture card's bind also calls this bind on its included
 * big card view, so a missing child here surfaces there as this method's exception.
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
import cn.daltefen.shrd.ui.base.waterMark.BaseWaterMarkView;

/**
 * Binding for layout R.layout.item_home_common_big_card_view: a big card: cover with its watermark
 * and title. The LinearLayout root is also bigCardLayout.
 */
public final class ItemHomeCommonBigCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the root twice.
   */
  @NonNull
  public final LinearLayout bigCardLayout;

  @NonNull
  public final TextView bigCardTitle;

  @NonNull
  public final BaseWaterMarkView bigCardWaterMark;

  private ItemHomeCommonBigCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bigCardLayout, @NonNull TextView bigCardTitle,
      @NonNull BaseWaterMarkView bigCardWaterMark) {
    this.rootView = rootView;
    this.bigCardLayout = bigCardLayout;
    this.bigCardTitle = bigCardTitle;
    this.bigCardWaterMark = bigCardWaterMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCommonBigCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCommonBigCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_common_big_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCommonBigCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The cast comes before any ID is set, so a non-LinearLayout root throws ClassCastException
      // rather than the missing-view message.
      LinearLayout bigCardLayout = (LinearLayout) rootView;

      id = R.id.big_card_title;
      TextView bigCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigCardTitle == null) {
        break missingId;
      }

      // The lookup's generic result is checked against BaseWaterMarkView at this assignment, so a
      // view of another class under this ID throws ClassCastException.
      id = R.id.big_card_water_mark;
      BaseWaterMarkView bigCardWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (bigCardWaterMark == null) {
        break missingId;
      }

      return new ItemHomeCommonBigCardViewBinding((LinearLayout) rootView, bigCardLayout,
          bigCardTitle, bigCardWaterMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
