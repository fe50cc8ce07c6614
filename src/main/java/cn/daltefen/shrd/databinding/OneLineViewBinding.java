/*
 * Gives access to the layout R.layout.r6, whose root view doubles as the bound field oneLine.
 * Every inflate call ends in bind, which wraps the root after rejecting null.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

public final class OneLineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View oneLine;

  private OneLineViewBinding(@NonNull View rootView, @NonNull View oneLine) {
    this.rootView = rootView;
    this.oneLine = oneLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so null is checked here and reported with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OneLineViewBinding(rootView, rootView);
  }

  @NonNull
  public static OneLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater is told never to attach, so the add below depends only on the caller's flag,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.r6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
