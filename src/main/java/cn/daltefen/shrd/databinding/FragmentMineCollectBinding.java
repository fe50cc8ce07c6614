/*
 * Binds the fragment_mine_collect layout to its LinearLayout root and five required children,
 * several of them container types from the app and from libraries. inflate creates the tree and
 * passes its root to bind. bind resolves cancel_collect, my_collect_bottom_edit, recycler_view,
 * refresh_layout and state_switch_layout in that order and throws on the first absent one. All
 * references are final, so a binding stays tied to the tree it was made from, and a newly inflated
 * tree needs a new binding.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.FeedRootRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.smartrefresh.BetterSmartRefreshLayout;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

public final class FragmentMineCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelCollect;

  @NonNull
  public final LinearLayout myCollectBottomEdit;

  @NonNull
  public final FeedRootRecyclerView recyclerView;

  @NonNull
  public final BetterSmartRefreshLayout refreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  private FragmentMineCollectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelCollect, @NonNull LinearLayout myCollectBottomEdit,
      @NonNull FeedRootRecyclerView recyclerView, @NonNull BetterSmartRefreshLayout refreshLayout,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.cancelCollect = cancelCollect;
    this.myCollectBottomEdit = myCollectBottomEdit;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineCollectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cancel_collect;
      TextView cancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollect == null) {
        break missingId;
      }

      id = R.id.my_collect_bottom_edit;
      LinearLayout myCollectBottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (myCollectBottomEdit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findChildViewById is generic, so the type named here is checked only by the cast on
      // assignment. A view of another class under recycler_view throws ClassCastException instead
      // of the missing-view message.
      FeedRootRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // R.id values are shared across layouts, so each layout decides which class this id resolves
      // to. Here it must be a BetterSmartRefreshLayout.
      BetterSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      return new FragmentMineCollectBinding((LinearLayout) rootView, cancelCollect,
          myCollectBottomEdit, recyclerView, refreshLayout, stateSwitchLayout);
    }
    // Example: if only state_switch_layout is missing, the first four lookups succeed and id still
    // holds R.id.state_switch_layout when the block is left, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
