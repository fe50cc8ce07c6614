/*
 * Gives final references to the search page's views so callers don't look them up again. inflate
 * builds R.layout.s and passes the root to bind. bind runs twelve lookups, one for each field, and
 * returns a binding only when all of them succeed. The first missing view ends binding with an
 * exception naming its id. No view here is wired to another: the input, tags, groups, list, tabs
 * and pager are only found and stored.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltefen.shrd.R;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for layout R.layout.s: the search page: the input with its clear and cancel buttons; the
 * history tags and hot words (each shown by its group) before a search; the result tabs after.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final ImageView close;

  /**
   * Required like every other child: bind throws if the layout has no view with this id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout defaultContainer;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * A ConstraintLayout Group. Setting its visibility changes that of each view it references, so
   * the views under it are shown or hidden together rather than one by one.
   */
  @NonNull
  public final Group mGroup2;

  /**
   * Also a Group, found by id like any other view. The references it holds are declared in the
   * layout, not here.
   */
  @NonNull
  public final Group mGroupHistory;

  /**
   * Only found here. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  /**
   * The tabs and viewPager2 are found separately, and nothing in this class links them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so the twelve arguments always come from bind after each has been checked for null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView clean, @NonNull ImageView close, @NonNull LinearLayout container,
      @NonNull ConstraintLayout defaultContainer, @NonNull FlexboxLayout flexboxLayout,
      @NonNull Group mGroup2, @NonNull Group mGroupHistory, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchInput, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clean = clean;
    this.close = close;
    this.container = container;
    this.defaultContainer = defaultContainer;
    this.flexboxLayout = flexboxLayout;
    this.mGroup2 = mGroup2;
    this.mGroupHistory = mGroupHistory;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.s against the parent for layout params only. Attaching is done below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The lookups run in alphabetical order of their resource names, so the reported view is the
      // alphabetically first missing one. For example, if tab_layout and view_pager2 are both
      // absent, the message names tab_layout.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.default_container;
      ConstraintLayout defaultContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultContainer == null) {
        break missingId;
      }

      id = R.id.flexbox_layout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      // Groups are looked up like ordinary views, so a Group missing from the layout stops binding
      // the same way a missing button does.
      id = R.id.m_group2;
      Group mGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (mGroup2 == null) {
        break missingId;
      }

      id = R.id.m_group_history;
      Group mGroupHistory = ViewBindings.findChildViewById(rootView, id);
      if (mGroupHistory == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have passed. The cast to LinearLayout throws
      // ClassCastException for a root of another type.
      return new ActivitySearchBinding((LinearLayout) rootView, cancel, clean, close, container,
          defaultContainer, flexboxLayout, mGroup2, mGroupHistory, recyclerView, searchInput,
          tabLayout, viewPager2);
    }
    // id still holds the last value assigned, which is the failed lookup, so the message names
    // exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
