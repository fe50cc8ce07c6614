/*
 * Binds the layout R.layout.z6: a FrameLayout root holding one required ImageView with id Nf,
 * exposed as sslBack. bind looks up that child and throws naming it if absent; both inflate
 * overloads end in bind.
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

public final class PaperViewLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sslBack;

  private PaperViewLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView sslBack) {
    this.rootView = rootView;
    this.sslBack = sslBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperViewLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Nf is the single required child; a missing Nf stops binding and is named in the exception.
      id = R.id.Nf;
      ImageView sslBack = ViewBindings.findChildViewById(rootView, id);
      if (sslBack == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, otherwise ClassCastException is thrown.
      return new PaperViewLoadingBinding((FrameLayout) rootView, sslBack);
    }
    // The failing id is resolved to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaperViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Parent is used for layout params only; a true attachToRoot adds the root below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.z6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
