/*
 * Binds the layout_fragment_video_live root to three direct views and four included layouts, each
 * include wrapped in its own binding class. bind looks up each include root by id and fails if it
 * is absent; otherwise it passes that view to the matching binding's bind before moving to the
 * next id, so nested bindings are built in the order the ids are checked. Callers get one object
 * from which every view of the page is reached, either directly or through an included binding.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

/**
 * Binding for layout R.layout.layout_fragment_video_live: the live video page: status bar stand-in,
 * the player (with cover and back button for a finished live), the hall with its comments, the
 * bottom bar, the small top player and the state layout.
 */
public final class LayoutFragmentVideoLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This and the three fields below hold bindings rather than views; the included views are
   * reached through each binding's own members.
   */
  @NonNull
  public final FakeStatusBarViewBinding includedFake;

  @NonNull
  public final LayoutLiveHallCommentBinding includedLiveHallComment;

  @NonNull
  public final LayoutLiveTopPlayBinding includedTopPlay;

  @NonNull
  public final LayoutLiveVideoBinding includedVideoLive;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  private LayoutFragmentVideoLiveBinding(@NonNull FrameLayout rootView,
      @NonNull FakeStatusBarViewBinding includedFake,
      @NonNull LayoutLiveHallCommentBinding includedLiveHallComment,
      @NonNull LayoutLiveTopPlayBinding includedTopPlay,
      @NonNull LayoutLiveVideoBinding includedVideoLive, @NonNull ImageView ivBack,
      @NonNull ImageView ivCover, @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.includedFake = includedFake;
    this.includedLiveHallComment = includedLiveHallComment;
    this.includedTopPlay = includedTopPlay;
    this.includedVideoLive = includedVideoLive;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_video_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentVideoLiveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Four nested bind calls run inside this labelled block. An exception thrown by one of them is
    // not caught here, so it leaves this method with its own message, not with the missing-id
    // message below.
    missingId: {
      id = R.id.included_fake;
      View includedFake = ViewBindings.findChildViewById(rootView, id);
      if (includedFake == null) {
        break missingId;
      }
      // Built right after its include is found. If a later id is missing, this nested binding has
      // already been created and is dropped along with the failed bind.
      FakeStatusBarViewBinding binding_includedFake = FakeStatusBarViewBinding.bind(includedFake);

      id = R.id.included_live_hall_comment;
      View includedLiveHallComment = ViewBindings.findChildViewById(rootView, id);
      if (includedLiveHallComment == null) {
        break missingId;
      }
      LayoutLiveHallCommentBinding binding_includedLiveHallComment =
          LayoutLiveHallCommentBinding.bind(includedLiveHallComment);

      id = R.id.included_top_play;
      View includedTopPlay = ViewBindings.findChildViewById(rootView, id);
      if (includedTopPlay == null) {
        break missingId;
      }
      LayoutLiveTopPlayBinding binding_includedTopPlay =
          LayoutLiveTopPlayBinding.bind(includedTopPlay);

      id = R.id.included_video_live;
      View includedVideoLive = ViewBindings.findChildViewById(rootView, id);
      if (includedVideoLive == null) {
        break missingId;
      }
      LayoutLiveVideoBinding binding_includedVideoLive =
          LayoutLiveVideoBinding.bind(includedVideoLive);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      // StateSwitchLayout is a third-party library class, and the cast to it happens at this
      // assignment. A different view class under this id throws ClassCastException rather than
      // breaking out.
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      // The four nested bindings are passed in the order they were built, followed by the two
      // images and the state layout.
      return new LayoutFragmentVideoLiveBinding((FrameLayout) rootView, binding_includedFake,
          binding_includedLiveHallComment, binding_includedTopPlay, binding_includedVideoLive,
          ivBack, ivCover, stateSwitchLayout);
    }
    // For instance, with iv_back absent, all four includes are bound first; then the lookup for
    // R.id.iv_back breaks out, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
