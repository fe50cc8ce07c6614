/*
 * Inflates R.layout.p1 and wraps its FrameLayout root, with no child views to look up. Each
 * inflate overload hands the view to bind, which only checks it and casts it.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.p1: the live comment page is its layout alone; it binds no children.
 */
public final class FragmentNewLiveCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentNewLiveCommentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLiveCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLiveCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; the returned view is the layout root. A
    // true attachToParent with a null parent throws NullPointerException just below.
    View root = inflater.inflate(R.layout.p1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewLiveCommentBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root, and it throws
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new FragmentNewLiveCommentBinding((FrameLayout) rootView);
  }
}
