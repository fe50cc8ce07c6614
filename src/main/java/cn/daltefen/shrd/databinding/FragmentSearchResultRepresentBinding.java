/*
 * Binds the representative search-result layout, R.layout.K1, and exposes the condition row, the
 * result list with its refresh and state layouts, two cards, a frame and four secondary lists.
 * inflate builds the tree and always ends in bind, and bind can also take an existing root. bind
 * walks eleven ids, assigning id before each lookup, and builds the object only when every child
 * is present. All eleven public fields are therefore non-null and fixed for as long as the binding
 * is held.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.google.android.material.card.MaterialCardView;
import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout R.layout.K1: the representative results: the four condition labels, the result
 * list in its state layout, and the drop-down panel with one list per condition.
 */
public final class FragmentSearchResultRepresentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row that holds the condition labels; it is looked up first, so a root missing every child
   * reports condition_container.
   */
  @NonNull
  public final LinearLayout conditionContainer;

  @NonNull
  public final RecyclerView delegationRecycler;

  @NonNull
  public final RecyclerView ethnicRecycler;

  /**
   * The view under R.id.flexbox_layout must be a FrameLayout or a subclass of it, because the
   * typed lookup casts it to that class.
   */
  @NonNull
  public final FrameLayout flexboxLayout;

  /**
   * Two cards under separate ids; both have the same type, so swapping the ids in the layout would
   * silently swap these fields.
   */
  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final MaterialCardView materialCard2;

  @NonNull
  public final RecyclerView partyRecycler;

  @NonNull
  public final RecyclerView pinyinRecycler;

  /**
   * The main result list; the four other RecyclerView fields come from their own ids, and because
   * all share one type, a wrong id binds the wrong list without any error.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  /**
   * Parameter order follows field order; with five RecyclerView parameters, type checking cannot
   * catch two swapped arguments, so the call in bind must match by position.
   */
  private FragmentSearchResultRepresentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conditionContainer, @NonNull RecyclerView delegationRecycler,
      @NonNull RecyclerView ethnicRecycler, @NonNull FrameLayout flexboxLayout,
      @NonNull MaterialCardView materialCard, @NonNull MaterialCardView materialCard2,
      @NonNull RecyclerView partyRecycler, @NonNull RecyclerView pinyinRecycler,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.conditionContainer = conditionContainer;
    this.delegationRecycler = delegationRecycler;
    this.ethnicRecycler = ethnicRecycler;
    this.flexboxLayout = flexboxLayout;
    this.materialCard = materialCard;
    this.materialCard2 = materialCard2;
    this.partyRecycler = partyRecycler;
    this.pinyinRecycler = pinyinRecycler;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultRepresentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultRepresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params here
    // and addView below does the attaching; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.K1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultRepresentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.condition_container;
      LinearLayout conditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionContainer == null) {
        break missingId;
      }

      id = R.id.delegation_recycler;
      RecyclerView delegationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (delegationRecycler == null) {
        break missingId;
      }

      id = R.id.ethnic_recycler;
      RecyclerView ethnicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ethnicRecycler == null) {
        break missingId;
      }

      id = R.id.flexbox_layout;
      FrameLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.material_card;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = R.id.material_card2;
      MaterialCardView materialCard2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCard2 == null) {
        break missingId;
      }

      id = R.id.party_recycler;
      RecyclerView partyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (partyRecycler == null) {
        break missingId;
      }

      id = R.id.pinyin_recycler;
      RecyclerView pinyinRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pinyinRecycler == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      // Arguments are passed in constructor order; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentSearchResultRepresentBinding((LinearLayout) rootView, conditionContainer,
          delegationRecycler, ethnicRecycler, flexboxLayout, materialCard, materialCard2,
          partyRecycler, pinyinRecycler, recyclerView, smartRefreshLayout, stateSwitchLayout);
    }
    // Reached only through a break; when party_recycler is absent, id still equals
    // R.id.party_recycler and the message ends with id/party_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
