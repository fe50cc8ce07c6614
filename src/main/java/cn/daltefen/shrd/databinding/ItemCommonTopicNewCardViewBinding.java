/*
 * Wraps the item_common_topic_new_card_view layout. inflate creates the view and passes it to
 * bind, which checks the root for null and casts it to LinearLayout, then stores that one object
 * both as rootView and as topicCardLayout.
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
 * Binding for layout R.layout.item_common_topic_new_card_view: a topic card. The LinearLayout root
 * is also topicCardLayout.
 */
public final class ItemCommonTopicNewCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(), so changes made through either reference affect the one
   * layout.
   */
  @NonNull
  public final LinearLayout topicCardLayout;

  private ItemCommonTopicNewCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topicCardLayout) {
    this.rootView = rootView;
    this.topicCardLayout = topicCardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonTopicNewCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonTopicNewCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_topic_new_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonTopicNewCardViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here because the root is reused, so the only failures are the null
    // check and a ClassCastException when the root is not a LinearLayout.
    LinearLayout topicCardLayout = (LinearLayout) rootView;

    return new ItemCommonTopicNewCardViewBinding((LinearLayout) rootView, topicCardLayout);
  }
}
