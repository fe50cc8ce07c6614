/*
 * Exposes the views of the fragment_personal_home layout, whose root is a LinearLayout, as typed
 * final fields. The inflate methods inflate the layout and pass the root to bind, which looks up
 * eight required children by id. bind either builds the binding from all of them or throws an
 * exception naming the first id it could not find. llContainer and getRoot both refer to the root.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.HorizontalDullViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.PassTouchToolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.jsheng.exttablayout.widget.TabLayout;
import com.jsheng.stateswitchlayout.StateSwitchLayout;

/**
 * Instances are created only by bind after all lookups succeed, so no field is null.
 */
public final class FragmentPersonalHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; llContainer holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The root itself, set by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as a plain View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View tabLayoutBottomLine;

  @NonNull
  public final PassTouchToolbar toolbar;

  @NonNull
  public final HorizontalDullViewPager viewPager;

  private FragmentPersonalHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout llContainer,
      @NonNull StateSwitchLayout stateSwitchLayout, @NonNull TabLayout tabLayout,
      @NonNull View tabLayoutBottomLine, @NonNull PassTouchToolbar toolbar,
      @NonNull HorizontalDullViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contLayout = contLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.llContainer = llContainer;
    this.stateSwitchLayout = stateSwitchLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutBottomLine = tabLayoutBottomLine;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's layout_ attributes are ignored and it is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentPersonalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then calls addView itself, so the view passed to bind is
   * the layout root and not the parent. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentPersonalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup and the search stops at the first miss. For example, if
   * tab_layout is absent, the four ids before it were found, tab_layout_bottom_line, toolbar and
   * view_pager are never searched, and the message names tab_layout.
   */
  @NonNull
  public static FragmentPersonalHomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById returns null when the id is absent, and its result is cast to the
      // declared type on assignment, so a view of another type throws ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cont_layout;
      FrameLayout contLayout = ViewBindings.findChildViewById(rootView, id);
      if (contLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // No lookup is made here; a root that is not a LinearLayout throws ClassCastException at
      // this cast.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_bottom_line;
      View tabLayoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PassTouchToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HorizontalDullViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentPersonalHomeBinding((LinearLayout) rootView, appBarLayout, contLayout,
          coordinatorLayout, llContainer, stateSwitchLayout, tabLayout, tabLayoutBottomLine,
          toolbar, viewPager);
    }
    // Turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
