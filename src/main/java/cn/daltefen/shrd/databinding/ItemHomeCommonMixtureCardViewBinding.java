/*
 * Binds the item_home_common_mixture_card_view layout, which holds three included card layouts
 * under one LinearLayout root. bind finds each included view by ID and at once hands it to that
 * card's own bind. The result nests an ItemCommonTopicNewCardViewBinding, an
 * ItemHomeCommonBigCardViewBinding and an ItemHomeCommonSmallCardViewBinding. Checking runs topic,
 * then big, then small, and a nested failure stops everything after it.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_home_common_mixture_card_view: the big, the small and the topic
 * card.
 */
public final class ItemHomeCommonMixtureCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child bindings are stored rather than raw views, so their views are reached through these
   * fields, for example itemHomeCommonBigCardView.bigCardTitle.
   */
  @NonNull
  public final ItemCommonTopicNewCardViewBinding itemCommonTopicNewCardView;

  @NonNull
  public final ItemHomeCommonBigCardViewBinding itemHomeCommonBigCardView;

  @NonNull
  public final ItemHomeCommonSmallCardViewBinding itemHomeCommonSmallCardView;

  private ItemHomeCommonMixtureCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCommonTopicNewCardViewBinding itemCommonTopicNewCardView,
      @NonNull ItemHomeCommonBigCardViewBinding itemHomeCommonBigCardView,
      @NonNull ItemHomeCommonSmallCardViewBinding itemHomeCommonSmallCardView) {
    this.rootView = rootView;
    this.itemCommonTopicNewCardView = itemCommonTopicNewCardView;
    this.itemHomeCommonBigCardView = itemHomeCommonBigCardView;
    this.itemHomeCommonSmallCardView = itemHomeCommonSmallCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCommonMixtureCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCommonMixtureCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_home_common_mixture_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCommonMixtureCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.item_common_topic_new_card_view;
      // The included view is fetched as a plain View because its typed fields come from the nested
      // bind call that follows.
      View itemCommonTopicNewCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonTopicNewCardView == null) {
        break missingId;
      }
      // A nested bind throws its own exception, which the label does not catch: if the small card
      // lacks small_card_title, the message names small_card_title and comes from
      // ItemHomeCommonSmallCardViewBinding.bind, after the topic and big cards were already bound.
      ItemCommonTopicNewCardViewBinding binding_itemCommonTopicNewCardView =
          ItemCommonTopicNewCardViewBinding.bind(itemCommonTopicNewCardView);

      id = R.id.item_home_common_big_card_view;
      View itemHomeCommonBigCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCommonBigCardView == null) {
        break missingId;
      }
      ItemHomeCommonBigCardViewBinding binding_itemHomeCommonBigCardView =
          ItemHomeCommonBigCardViewBinding.bind(itemHomeCommonBigCardView);

      id = R.id.item_home_common_small_card_view;
      View itemHomeCommonSmallCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCommonSmallCardView == null) {
        break missingId;
      }
      ItemHomeCommonSmallCardViewBinding binding_itemHomeCommonSmallCardView =
          ItemHomeCommonSmallCardViewBinding.bind(itemHomeCommonSmallCardView);

      return new ItemHomeCommonMixtureCardViewBinding((LinearLayout) rootView,
          binding_itemCommonTopicNewCardView, binding_itemHomeCommonBigCardView,
          binding_itemHomeCommonSmallCardView);
    }
    // Only the lookups of the three included views reach here, and id names whichever one was
    // found absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
