/*
 * Binds R.layout.p6, a FrameLayout holding a close ImageView and an OnPopAdvertiseWebView, to
 * public fields. inflate builds the tree and passes it to bind, which requires both children and
 * otherwise throws a NullPointerException naming the absent id.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.advertise.view.onPop.OnPopAdvertiseWebView;

public final class OnPopAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final OnPopAdvertiseWebView webView;

  private OnPopAdLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull OnPopAdvertiseWebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnPopAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnPopAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root for bind; parent only supplies layout
    // parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.p6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnPopAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // close is looked up first, so if both views are missing the message names R.id.Q1.
    missingId: {
      id = R.id.Q1;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.kk;
      OnPopAdvertiseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both lookups return views; the root is then cast to FrameLayout for
      // getRoot().
      return new OnPopAdLayoutBinding((FrameLayout) rootView, close, webView);
    }
    // With close found but webView absent, id is still R.id.kk here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
