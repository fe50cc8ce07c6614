/*
 * Binds the layout R.layout.x6: a FrameLayout root holding a LinearLayout emptyClick, an ImageView
 * sslBack and a TextView sslIdSvrMsg. bind resolves the three children in order and throws with
 * the first id it cannot find, so a binding is only returned when all three exist. The inflate
 * overloads build the tree and always hand it to bind.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class PaperViewEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyClick;

  @NonNull
  public final ImageView sslBack;

  @NonNull
  public final TextView sslIdSvrMsg;

  private PaperViewEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyClick, @NonNull ImageView sslBack,
      @NonNull TextView sslIdSvrMsg) {
    this.rootView = rootView;
    this.emptyClick = emptyClick;
    this.sslBack = sslBack;
    this.sslIdSvrMsg = sslIdSvrMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperViewEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run J3, Nf, Of; if Nf and Of are both absent, only Nf is reported, because the
      // block is left at the first null.
      id = R.id.J3;
      LinearLayout emptyClick = ViewBindings.findChildViewById(rootView, id);
      if (emptyClick == null) {
        break missingId;
      }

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

      // The root cast throws ClassCastException if bind is given a view that is not a FrameLayout.
      return new PaperViewEmptyBinding((FrameLayout) rootView, emptyClick, sslBack, sslIdSvrMsg);
    }
    // getResourceName maps the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaperViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-made layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater never attaches; the add below follows attachToRoot and needs a non-null parent.
    View root = inflater.inflate(R.layout.x6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
