/*
 * Binds the layout R.layout.w6: a FrameLayout root with checkLayout/checkTitle and
 * preLayout/preTitle children. The check pair uses the same ids, E1 and F1, that
 * PaperNextFooterBinding uses, and bind finds the four views in a fixed order, throwing with the
 * first missing id. Inflation creates the tree, optionally adds it to a parent, and then binds it.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class PaperPreHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView checkTitle;

  @NonNull
  public final LinearLayout preLayout;

  @NonNull
  public final TextView preTitle;

  private PaperPreHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout checkLayout,
      @NonNull TextView checkTitle, @NonNull LinearLayout preLayout,
      @NonNull TextView preTitle) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.checkTitle = checkTitle;
    this.preLayout = preLayout;
    this.preTitle = preTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperPreHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is written just before its lookup; if only vd is missing, E1, F1 and ud succeed
      // and the exception names vd.
      id = R.id.E1;
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.F1;
      TextView checkTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkTitle == null) {
        break missingId;
      }

      id = R.id.ud;
      LinearLayout preLayout = ViewBindings.findChildViewById(rootView, id);
      if (preLayout == null) {
        break missingId;
      }

      id = R.id.vd;
      TextView preTitle = ViewBindings.findChildViewById(rootView, id);
      if (preTitle == null) {
        break missingId;
      }

      // All four views are non-null here; the cast requires the root to be a FrameLayout, or
      // ClassCastException is thrown.
      return new PaperPreHeaderBinding((FrameLayout) rootView, checkLayout, checkTitle, preLayout,
          preTitle);
    }
    // Resolving the id through the root's resources gives a readable name for the error message
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaperPreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperPreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Parent is passed only for layout params; when attachToRoot is true the root is added below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.w6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
