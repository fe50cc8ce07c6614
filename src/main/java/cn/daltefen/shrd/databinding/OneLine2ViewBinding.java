/*
 * Inflates or binds the layout R.layout.q6, whose root is also its single bound view, exposed as
 * oneLine2. Both inflate overloads build the tree and then call bind, so every instance passes
 * through bind's null check.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daltefen.shrd.R;

public final class OneLine2ViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View oneLine2;

  private OneLine2ViewBinding(@NonNull View rootView, @NonNull View oneLine2) {
    this.rootView = rootView;
    this.oneLine2 = oneLine2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLine2ViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child to look up, so the root is passed twice; rootView and oneLine2 are the
    // same object and this path cannot fail on a missing id.
    return new OneLine2ViewBinding(rootView, rootView);
  }

  @NonNull
  public static OneLine2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLine2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Parent is given only so the root gets layout params from it; attaching is done by hand
    // below, and a true attachToRoot with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.q6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
