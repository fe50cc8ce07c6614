/*
 * Holds typed references to the views of one video page so callers need no findViewById calls.
 * inflate builds the tree from the layout and passes its root to bind. bind looks up each required
 * child, wraps the three included layouts in their own bindings, and either returns an instance or
 * throws naming the first missing id. Every field is final and set once by the private
 * constructor, so instances only come from bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.video.NewVideoViewNext;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout R.layout.activity_video_norm: the video page: status bar stand-in, top bar,
 * player, the refreshable list in its state layout and the bottom bar, with a second state layout
 * over all of it.
 */
public final class ActivityVideoNormBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to FrameLayout, so
   * binding a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Included layouts are held as their own bindings, so their inner views are reached through
   * these fields rather than directly.
   */
  @NonNull
  public final PostImgtxtBottomBarSideCommentBinding includedBottom;

  @NonNull
  public final FakeStatusBarViewBinding includedFake;

  @NonNull
  public final LayoutTopBarBinding includedToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayoutTrans;

  @NonNull
  public final NewVideoViewNext videoPlayer;

  private ActivityVideoNormBinding(@NonNull FrameLayout rootView,
      @NonNull PostImgtxtBottomBarSideCommentBinding includedBottom,
      @NonNull FakeStatusBarViewBinding includedFake, @NonNull LayoutTopBarBinding includedToolbar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StateSwitchLayout stateSwitchLayout,
      @NonNull StateSwitchLayout stateSwitchLayoutTrans, @NonNull NewVideoViewNext videoPlayer) {
    this.rootView = rootView;
    this.includedBottom = includedBottom;
    this.includedFake = includedFake;
    this.includedToolbar = includedToolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateSwitchLayout = stateSwitchLayout;
    this.stateSwitchLayoutTrans = stateSwitchLayoutTrans;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout params from, and the
   * root's layout_ attributes are dropped.
   */
  @NonNull
  public static ActivityVideoNormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoNormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params and attaching is left
    // to the explicit addView below. When attachToParent is true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_video_norm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoNormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id being sought. A complete lookup returns from inside the block, so the throw
    // runs only on a miss.
    missingId: {
      id = R.id.included_bottom;
      // Finds the include's root among the descendants of rootView and hands it to the included
      // layout's own bind.
      View includedBottom = ViewBindings.findChildViewById(rootView, id);
      if (includedBottom == null) {
        break missingId;
      }
      PostImgtxtBottomBarSideCommentBinding binding_includedBottom =
          PostImgtxtBottomBarSideCommentBinding.bind(includedBottom);

      id = R.id.included_fake;
      View includedFake = ViewBindings.findChildViewById(rootView, id);
      if (includedFake == null) {
        break missingId;
      }
      FakeStatusBarViewBinding binding_includedFake = FakeStatusBarViewBinding.bind(includedFake);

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

      // Lookups run in this fixed order, so the earliest absent view is the one reported: with
      // both refresh_layout and video_player missing, the message names refresh_layout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      id = R.id.state_switch_layout_trans;
      StateSwitchLayout stateSwitchLayoutTrans = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayoutTrans == null) {
        break missingId;
      }

      id = R.id.video_player;
      NewVideoViewNext videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityVideoNormBinding((FrameLayout) rootView, binding_includedBottom,
          binding_includedFake, binding_includedToolbar, recyclerView, refreshLayout,
          stateSwitchLayout, stateSwitchLayoutTrans, videoPlayer);
    }
    // getResourceName returns the full name in package:type/entry form, so the message ends with,
    // for example, id/video_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
