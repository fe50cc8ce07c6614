/*
 * Binds the fragment_mine_cancel_target_dialog layout to its LinearLayout root and three required
 * children: two TextViews and a FrameLayout. Either inflate overload creates the tree and
 * delegates to bind, which checks cancel, cancel_target and content_layout in that order. A
 * binding is returned only when all three exist. Otherwise a NullPointerException carries the
 * resource name of the first absent one.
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

public final class FragmentMineCancelTargetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelTarget;

  @NonNull
  public final FrameLayout contentLayout;

  private FragmentMineCancelTargetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView cancelTarget,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelTarget = cancelTarget;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineCancelTargetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineCancelTargetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added by hand so
    // that bind still gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine_cancel_target_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineCancelTargetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_target;
      TextView cancelTarget = ViewBindings.findChildViewById(rootView, id);
      if (cancelTarget == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast comes after all lookups. A layout with both the wrong root type and a
      // missing child therefore reports the missing child, not a ClassCastException.
      return new FragmentMineCancelTargetDialogBinding((LinearLayout) rootView, cancel, cancelTarget,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
