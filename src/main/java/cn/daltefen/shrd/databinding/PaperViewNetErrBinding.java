/*
 * Binds the layout R.layout.A6: a FrameLayout root with an ImageView sslBack and a TextView
 * sslIdSvrMsg, found by ids Nf and Of. bind resolves them in that order and throws, naming the
 * first missing one. The inflate overloads create the tree and always pass it to bind, so a
 * returned binding holds both views.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class PaperViewNetErrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sslBack;

  @NonNull
  public final TextView sslIdSvrMsg;

  private PaperViewNetErrBinding(@NonNull FrameLayout rootView, @NonNull ImageView sslBack,
      @NonNull TextView sslIdSvrMsg) {
    this.rootView = rootView;
    this.sslBack = sslBack;
    this.sslIdSvrMsg = sslIdSvrMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperViewNetErrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run Nf then Of; if both are missing, only Nf appears in the message, because the
      // block is left at the first miss.
      id = R.id.Nf;
      ImageView sslBack = ViewBindings.findChildViewById(rootView, id);
      if (sslBack == null) {
        break missingId;
      }

      id = R.id.Of;
      TextView sslIdSvrMsg = ViewBindings.findChildViewById(rootView, id);
      if (sslIdSvrMsg == null) {
        break missingId;
      }

      // Both children are non-null here; the root cast throws ClassCastException when the view is
      // not a FrameLayout.
      return new PaperViewNetErrBinding((FrameLayout) rootView, sslBack, sslIdSvrMsg);
    }
    // getResourceName turns the id stored at the break into a readable name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaperViewNetErrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperViewNetErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating without attaching keeps parent-derived layout params; the add below follows
    // attachToRoot and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.A6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
