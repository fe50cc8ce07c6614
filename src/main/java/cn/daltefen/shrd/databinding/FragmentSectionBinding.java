/*
 * Binds the channel page layout and exposes typed references to its toolbar parts, its texts, the
 * two channel lists with the block around the second, and the state layout. Both inflate methods
 * hand the new root to bind, and bind can be called directly for a root inflated elsewhere. bind
 * finds nine children in a fixed order and builds the object only when all of them exist, so
 * callers never see a partly bound page.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

/**
 * Binding for layout R.layout.fragment_section: the channel page: toolbar with back, my channels
 * with the edit action and its remark, and the more channels.
 */
public final class FragmentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is final and set once in the constructor, so it refers to the same view for as long
   * as this binding is held.
   */
  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ImageView fsBack;

  @NonNull
  public final TextView fsOrderTip;

  @NonNull
  public final LinearLayout moreLl;

  /**
   * Two lists share the RecyclerView type: moreRecyclerView comes from more_recycler_view and
   * recyclerView from recycler_view, so exchanging these ids in the layout would swap the lists
   * without any error.
   */
  @NonNull
  public final RecyclerView moreRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remarkTv;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  /**
   * The TextView and RecyclerView parameters sit next to others of the same type, so only the
   * argument order in bind keeps each view on its own field.
   */
  private FragmentSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView actionTv,
      @NonNull ImageView fsBack, @NonNull TextView fsOrderTip, @NonNull LinearLayout moreLl,
      @NonNull RecyclerView moreRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull TextView remarkTv, @NonNull RelativeLayout rlToolbar,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.fsBack = fsBack;
    this.fsOrderTip = fsOrderTip;
    this.moreLl = moreLl;
    this.moreRecyclerView = moreRecyclerView;
    this.recyclerView = recyclerView;
    this.remarkTv = remarkTv;
    this.rlToolbar = rlToolbar;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; attaching is left to the flag below,
    // which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.fragment_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the exception names the earliest
      // one, for example action_tv before fs_back.
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.fs_back;
      ImageView fsBack = ViewBindings.findChildViewById(rootView, id);
      if (fsBack == null) {
        break missingId;
      }

      id = R.id.fs_order_tip;
      TextView fsOrderTip = ViewBindings.findChildViewById(rootView, id);
      if (fsOrderTip == null) {
        break missingId;
      }

      id = R.id.more_ll;
      LinearLayout moreLl = ViewBindings.findChildViewById(rootView, id);
      if (moreLl == null) {
        break missingId;
      }

      id = R.id.more_recycler_view;
      RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remark_tv;
      TextView remarkTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkTv == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all nine lookups have succeeded.
      return new FragmentSectionBinding((LinearLayout) rootView, actionTv, fsBack, fsOrderTip, moreLl,
          moreRecyclerView, recyclerView, remarkTv, rlToolbar, stateSwitchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
