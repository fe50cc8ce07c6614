/*
 * Binds a ConstraintLayout-rooted layout that holds a bottom navigation bar and a ViewPager2,
 * giving typed access to both. Inflation goes through bind, which finds the two children by id. It
 * throws on the first one absent and otherwise stores all references once.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltefen.shrd.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for layout R.layout.l, whose root must be a ConstraintLayout holding the navigation bar
 * and the pager.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigation, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. Attaching, when asked for, happens by hand on the
    // next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.yb;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // R.id.Jj is looked up only after the navigation bar is found, so if both are absent the
      // error names R.id.yb.
      id = R.id.Jj;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a ConstraintLayout, the type that
      // getRoot returns.
      return new ActivityMainBinding((ConstraintLayout) rootView, navigation, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
