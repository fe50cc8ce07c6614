/*
 * Wraps the root LinearLayout of R.layout.activity_publish_citizens, with the usual
 * inflate-then-bind path but no child lookups.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.activity_publish_citizens: the page is its layout alone; it binds no
 * children.
 */
public final class ActivityPublishCitizensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only through bind, which has already checked for a null root.
   */
  private ActivityPublishCitizensBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishCitizensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishCitizensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_publish_citizens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishCitizensBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here uses rootView, and casting null succeeds. Without
    // this check, a binding holding a null root would be returned despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check of the layout's shape: a root that is not a LinearLayout throws
    // ClassCastException.
    return new ActivityPublishCitizensBinding((LinearLayout) rootView);
  }
}
