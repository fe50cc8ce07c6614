/*
 * Gives typed access to the small top player bar: the back image, the live video view, the title
 * text, and the LinearLayout root under a second name. inflate builds the tree and passes its root
 * to bind. bind checks the three children in order and then builds the binding or throws, naming
 * the first one that is absent. All fields are final and set once in the constructor.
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

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.video.PaperVideoViewLive;

/**
 * Binding for layout R.layout.layout_live_top_play: the small player bar at the top with back
 * button and title. The LinearLayout root is also layoutTopSmall.
 */
public final class LayoutLiveTopPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself rather than through
   * an id lookup.
   */
  @NonNull
  public final LinearLayout layoutTopSmall;

  @NonNull
  public final ImageView topBackSmall;

  @NonNull
  public final PaperVideoViewLive topPlayerSmall;

  @NonNull
  public final TextView topTitleSmall;

  private LayoutLiveTopPlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTopSmall, @NonNull ImageView topBackSmall,
      @NonNull PaperVideoViewLive topPlayerSmall, @NonNull TextView topTitleSmall) {
    this.rootView = rootView;
    this.layoutTopSmall = layoutTopSmall;
    this.topBackSmall = topBackSmall;
    this.topPlayerSmall = topPlayerSmall;
    this.topTitleSmall = topTitleSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTopPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTopPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the new root itself, which bind needs;
    // parent only supplies layout params at this step.
    View root = inflater.inflate(R.layout.layout_live_top_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTopPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The root itself is layoutTopSmall, and ViewBindings.findChildViewById searches only below
      // rootView, so the root is taken by a cast; a root that is not a LinearLayout throws
      // ClassCastException before any lookup runs.
      LinearLayout layoutTopSmall = (LinearLayout) rootView;

      id = R.id.top_back_small;
      ImageView topBackSmall = ViewBindings.findChildViewById(rootView, id);
      if (topBackSmall == null) {
        break missingId;
      }

      id = R.id.top_player_small;
      PaperVideoViewLive topPlayerSmall = ViewBindings.findChildViewById(rootView, id);
      if (topPlayerSmall == null) {
        break missingId;
      }

      id = R.id.top_title_small;
      TextView topTitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (topTitleSmall == null) {
        break missingId;
      }

      return new LayoutLiveTopPlayBinding((LinearLayout) rootView, layoutTopSmall, topBackSmall,
          topPlayerSmall, topTitleSmall);
    }
    // Reached only through a break, with id left at the last value assigned: for example
    // R.id.top_player_small when the back image exists but the player view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
