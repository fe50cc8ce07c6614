/*
 * Binds the layout R.layout.o, whose root is a StateSwitchLayout holding an included toolbar, a
 * FeedRootRecyclerView and a BetterSmartRefreshLayout. Inflation always goes through bind: the
 * root is inflated without attaching and optionally added to a parent. bind then searches it for
 * R.id.o7, R.id.de and R.id.ie in that order, and the first absent id ends in an exception. The
 * public stateSwitchLayout field is the root itself, so it and getRoot refer to one object.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.FeedRootRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.smartrefresh.BetterSmartRefreshLayout;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

public final class ActivityMyCommentBinding implements ViewBinding {
  @NonNull
  private final StateSwitchLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includedToolbar;

  @NonNull
  public final FeedRootRecyclerView recyclerView;

  @NonNull
  public final BetterSmartRefreshLayout refreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  /**
   * bind passes the same instance as both rootView and stateSwitchLayout.
   */
  private ActivityMyCommentBinding(@NonNull StateSwitchLayout rootView,
      @NonNull LayoutTopBarBinding includedToolbar,
      @NonNull FeedRootRecyclerView recyclerView,
      @NonNull BetterSmartRefreshLayout refreshLayout,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public StateSwitchLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater, so a true value
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCommentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.o7;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includedToolbar = LayoutTopBarBinding.bind(includedToolbar);

      id = R.id.de;
      // Searched by id under the root. An absent view yields null and the break, while a view of
      // another type under R.id.de throws ClassCastException at this assignment.
      FeedRootRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ie;
      BetterSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is reused rather than found by id, so this step cannot hit the missing-view path.
      StateSwitchLayout stateSwitchLayout = (StateSwitchLayout) rootView;

      return new ActivityMyCommentBinding((StateSwitchLayout) rootView, binding_includedToolbar,
          recyclerView, refreshLayout, stateSwitchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
