/*
 * Binds the layout R.layout.y6, a FrameLayout root with a LinearLayout emptyClick, an ImageView
 * sslBack and a TextView sslIdSvrMsg. bind checks only the root's type and the ids J3, Nf and Of,
 * the same set PaperViewEmptyBinding checks. Inflation creates the tree, optionally attaches it,
 * and then binds it, throwing if any required child is missing.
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

public final class PaperViewEmptyTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyClick;

  @NonNull
  public final ImageView sslBack;

  @NonNull
  public final TextView sslIdSvrMsg;

  private PaperViewEmptyTopBinding(@NonNull FrameLayout rootView,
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
  public static PaperViewEmptyTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The id is updated before every lookup so a break leaves it set to the view that failed;
      // for instance, a missing J3 is reported before Nf or Of are even looked up.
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

      // Reached only after all three lookups succeed; the cast throws ClassCastException when the
      // root is not a FrameLayout.
      return new PaperViewEmptyTopBinding((FrameLayout) rootView, emptyClick, sslBack,
          sslIdSvrMsg);
    }
    // The error reports the resource name of the single id held at the break, not every missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaperViewEmptyTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperViewEmptyTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Layout params come from parent, but attaching is left to the flag check below, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.y6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
