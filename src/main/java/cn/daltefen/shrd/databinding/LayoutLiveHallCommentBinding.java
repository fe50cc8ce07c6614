/*
 * Gives callers typed access to one inflated live-hall-comment view tree, so they use final fields
 * instead of repeated id lookups. Either inflate overload builds the tree and hands its root to
 * bind. bind resolves expand, expand_text, tab_layout and view_pager under that root, then either
 * constructs the binding or throws for the first one it cannot find. bind also accepts a tree
 * inflated elsewhere, and the finished binding holds nothing but these view references.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;

import com.jsheng.exttablayout.widget.TabLayout;

/**
 * Binding for layout R.layout.layout_live_hall_comment: the live hall tabs with the expand button
 * over their pages.
 */
public final class LayoutLiveHallCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private LayoutLiveHallCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView expand,
      @NonNull TextView expandText, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.expand = expand;
    this.expandText = expandText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveHallCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params, and the tree stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveHallCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so that it returns the layout's own root
    // rather than parent, which is what bind needs; parent still shapes the root's layout params,
    // and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_live_hall_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveHallCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.expand_text;
      TextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four children were found, so only the cast remains: it assumes rootView is this
      // layout's LinearLayout root and throws ClassCastException for any other view type.
      return new LayoutLiveHallCommentBinding((LinearLayout) rootView, expand, expandText,
          tabLayout, viewPager);
    }
    // id still holds the lookup that broke out. If expand is found but expand_text is not, the
    // message ends with the full resource name, of the form package:id/expand_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
