/*
 * Inflates or binds the layout R.layout.s6 and exposes its root, which is its only bound view, as
 * oneLine. The inflate overloads create the tree and hand it to bind, so both paths share one null
 * check and one constructor call.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

public final class OneLineViewBlueBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View oneLine;

  private OneLineViewBlueBinding(@NonNull View rootView, @NonNull View oneLine) {
    this.rootView = rootView;
    this.oneLine = oneLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineViewBlueBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the bound view, so the same reference fills both fields.
    return new OneLineViewBlueBinding(rootView, rootView);
  }

  @NonNull
  public static OneLineViewBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLineViewBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false while passing parent keeps parent-derived layout params
    // but leaves attaching to the check below; attachToRoot true needs a non-null parent.
    View root = inflater.inflate(R.layout.s6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
