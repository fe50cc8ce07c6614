/*
 * Binds the live video screen's FrameLayout tree: the player container and player view, a title
 * bar with back image and text, and a refresh layout with the room message list. Control runs from
 * either inflate overload into bind. bind resolves seven child ids in a fixed order, then builds
 * the immutable binding or throws on the first missing one. bind also accepts a root inflated by
 * other code.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.video.PaperVideoViewLive;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout R.layout.layout_live_video: the live player with back button, title and the
 * room message list over it.
 */
public final class LayoutLiveVideoBinding implements ViewBinding {
  /**
   * The root type here is FrameLayout, so getRoot returns a FrameLayout and bind casts to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutVideoNormal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshRoom;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PaperVideoViewLive videoNormal;

  @NonNull
  public final LinearLayout vlpLayoutTitle;

  private LayoutLiveVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout layoutVideoNormal, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshRoom, @NonNull TextView tvTitle,
      @NonNull PaperVideoViewLive videoNormal, @NonNull LinearLayout vlpLayoutTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutVideoNormal = layoutVideoNormal;
    this.recyclerView = recyclerView;
    this.refreshRoom = refreshRoom;
    this.tvTitle = tvTitle;
    this.videoNormal = videoNormal;
    this.vlpLayoutTitle = vlpLayoutTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated FrameLayout rather than
    // parent. If attachToParent is true, the root is added after inflation, carrying the layout
    // params computed from parent.
    View root = inflater.inflate(R.layout.layout_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The lookup order matches the constructor's argument order; when several children are absent,
    // only the first in this order is named.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_video_normal;
      FrameLayout layoutVideoNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoNormal == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refresh_room and recycler_view are each searched from rootView, so whether one is nested
      // inside the other makes no difference to bind.
      id = R.id.refresh_room;
      SmartRefreshLayout refreshRoom = ViewBindings.findChildViewById(rootView, id);
      if (refreshRoom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_normal;
      PaperVideoViewLive videoNormal = ViewBindings.findChildViewById(rootView, id);
      if (videoNormal == null) {
        break missingId;
      }

      id = R.id.vlp_layout_title;
      LinearLayout vlpLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (vlpLayoutTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast then throws
      // ClassCastException if rootView is not a FrameLayout.
      return new LayoutLiveVideoBinding((FrameLayout) rootView, ivBack, layoutVideoNormal,
          recyclerView, refreshRoom, tvTitle, videoNormal, vlpLayoutTitle);
    }
    // getResourceName turns the int id into a readable name; it throws Resources.NotFoundException
    // if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
