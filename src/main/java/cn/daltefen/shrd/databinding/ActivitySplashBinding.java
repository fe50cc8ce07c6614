/*
 * Gives final references to the splash screen's ad container, content frame and countdown text.
 * inflate builds the layout and passes the root to bind. bind finds the three ids in order and
 * throws with the first missing id's name instead of returning a partial binding.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.activity_splash: the splash screen, whose content holds the ad
 * container and the skip countdown.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only found here; nothing in this class adds a view to it.
   */
  @NonNull
  public final FrameLayout advertiseViewContainer;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * A TextView that bind only finds. Its text and any timing are set outside this class.
   */
  @NonNull
  public final TextView countDown;

  /**
   * Private, so instances come only from bind, once all three views have been found.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout advertiseViewContainer, @NonNull FrameLayout contentLayout,
      @NonNull TextView countDown) {
    this.rootView = rootView;
    this.advertiseViewContainer = advertiseViewContainer;
    this.contentLayout = contentLayout;
    this.countDown = countDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // Searched first, so a layout missing all three children reports advertise_view_container.
      id = R.id.advertise_view_container;
      FrameLayout advertiseViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertiseViewContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast to FrameLayout throws
      // ClassCastException for a root of another type.
      return new ActivitySplashBinding((FrameLayout) rootView, advertiseViewContainer,
          contentLayout, countDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
