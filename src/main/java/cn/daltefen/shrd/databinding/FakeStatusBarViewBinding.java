/*
 * Has the same shape as FakeStatusBarBlackViewBinding but inflates R.layout.u0: the single root
 * view is exposed both through getRoot and as fakeStatuesBar.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

public final class FakeStatusBarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View fakeStatuesBar;

  private FakeStatusBarViewBinding(@NonNull View rootView, @NonNull View fakeStatuesBar) {
    this.rootView = rootView;
    this.fakeStatuesBar = fakeStatuesBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeStatusBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeStatusBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters even when not attaching, so the view's
    // width and height are resolved against the parent's layout type.
    View root = inflater.inflate(R.layout.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeStatusBarViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View is accepted and its type is not checked. Changes made through fakeStatuesBar, such
    // as to its height, apply to the root itself, because both fields refer to one object.
    return new FakeStatusBarViewBinding(rootView, rootView);
  }
}
