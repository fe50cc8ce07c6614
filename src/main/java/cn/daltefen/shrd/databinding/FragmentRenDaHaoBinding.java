/*
 * Binds the RenDaHao page layout and hands out typed references to its tool bar, tab bar, search
 * icon and the container below them. Callers inflate it through either inflate method, both ending
 * in bind, or call bind directly on a root they inflated themselves. bind tries the four children
 * in the order container, icon_search, tab_layout, tool_bar_container and stops at the first one
 * that is missing.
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

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for layout R.layout.fragment_ren_da_hao: the tab bar with the search button over the page
 * container.
 */
public final class FragmentRenDaHaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A LinearLayout child that is distinct from the LinearLayout root; the lookup searches under
   * the root, so the root itself never matches this id.
   */
  @NonNull
  public final LinearLayout toolBarContainer;

  private FragmentRenDaHaoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView iconSearch, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout toolBarContainer) {
    this.rootView = rootView;
    this.container = container;
    this.iconSearch = iconSearch;
    this.tabLayout = tabLayout;
    this.toolBarContainer = toolBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenDaHaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent there are no parent layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenDaHaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ren_da_hao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenDaHaoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar_container;
      LinearLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass; all four children were already
      // found, so only a wrong root type can fail here.
      return new FragmentRenDaHaoBinding((LinearLayout) rootView, container, iconSearch, tabLayout,
          toolBarContainer);
    }
    // Reached only through a break, with id still set to the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
