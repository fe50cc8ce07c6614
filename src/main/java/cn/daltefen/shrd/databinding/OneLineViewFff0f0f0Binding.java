/*
 * Wraps the layout R.layout.t6, whose root view is also the single field oneLine. Callers either
 * bind an existing root or inflate a new one, and inflation always finishes in bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

public final class OneLineViewFff0f0f0Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View oneLine;

  private OneLineViewFff0f0f0Binding(@NonNull View rootView, @NonNull View oneLine) {
    this.rootView = rootView;
    this.oneLine = oneLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineViewFff0f0f0Binding bind(@NonNull View rootView) {
    // Explicit check because the annotation alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so the root fills both fields and only a null root can make bind
    // fail.
    return new OneLineViewFff0f0f0Binding(rootView, rootView);
  }

  @NonNull
  public static OneLineViewFff0f0f0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLineViewFff0f0f0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Parent supplies layout params only; the view joins the parent below when attachToRoot is
    // true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.t6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
