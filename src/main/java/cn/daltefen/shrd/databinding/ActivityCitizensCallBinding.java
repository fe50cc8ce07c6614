/*
 * Binds the views of the citizens call layout: a LinearLayout root with an included bottom bar and
 * an included top bar, each wrapped in its own binding, plus a RecyclerView, a SmartRefreshLayout
 * and a StateSwitchLayout. Callers use inflate, which inflates the layout and passes it to bind.
 * bind checks the five children in a fixed order and throws for the first one that is missing.
 * getRoot returns the root view to show.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout R.layout.activity_citizens_call: top bar, the refreshable page in its state
 * layout, and the bottom bar.
 */
public final class ActivityCitizensCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both bars come from included layouts and are exposed as nested bindings, so their inner views
   * are reached through these fields.
   */
  @NonNull
  public final PostImgtxtBottomBarSideCommentBinding includedBottom;

  @NonNull
  public final LayoutTopBarBinding includedToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  private ActivityCitizensCallBinding(@NonNull LinearLayout rootView,
      @NonNull PostImgtxtBottomBarSideCommentBinding includedBottom,
      @NonNull LayoutTopBarBinding includedToolbar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.includedBottom = includedBottom;
    this.includedToolbar = includedToolbar;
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
  public static ActivityCitizensCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitizensCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards with addView, so bind always sees the
    // layout's own root. A null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_citizens_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitizensCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to a single error path below. id is
    // assigned before each lookup so that it names the child being sought.
    missingId: {
      id = R.id.included_bottom;
      View includedBottom = ViewBindings.findChildViewById(rootView, id);
      if (includedBottom == null) {
        break missingId;
      }
      // The bottom bar's binding is created as soon as its view is found, so any failure inside
      // that bar's bind surfaces before the later children are checked.
      PostImgtxtBottomBarSideCommentBinding binding_includedBottom =
          PostImgtxtBottomBarSideCommentBinding.bind(includedBottom);

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includedToolbar = LayoutTopBarBinding.bind(includedToolbar);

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

      return new ActivityCitizensCallBinding((LinearLayout) rootView, binding_includedBottom,
          binding_includedToolbar, recyclerView, smartRefreshLayout, stateSwitchLayout);
    }
    // For example, if the toolbar is absent, id is still R.id.included_toolbar and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
