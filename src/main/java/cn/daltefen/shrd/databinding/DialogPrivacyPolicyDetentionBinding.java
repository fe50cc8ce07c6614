/*
 * Wraps a dialog layout whose root is a LinearLayout holding four required TextViews, and exposes
 * them as final fields. inflate builds the tree from R.layout.p0 and passes its root to bind, and
 * bind can also be called on a tree that already exists. bind either returns a binding with every
 * field set or throws, so no field is ever null, and getRoot returns the same view that bind
 * received.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class DialogPrivacyPolicyDetentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView detentionContent;

  @NonNull
  public final TextView detentionTitle;

  @NonNull
  public final TextView quitApp;

  private DialogPrivacyPolicyDetentionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agree, @NonNull TextView detentionContent,
      @NonNull TextView detentionTitle, @NonNull TextView quitApp) {
    this.rootView = rootView;
    this.agree = agree;
    this.detentionContent = detentionContent;
    this.detentionTitle = detentionTitle;
    this.quitApp = quitApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyDetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyDetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters that suit it.
    // Attaching happens separately below, so bind always receives the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.p0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyDetentionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.r;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.v3;
      TextView detentionContent = ViewBindings.findChildViewById(rootView, id);
      if (detentionContent == null) {
        break missingId;
      }

      id = R.id.w3;
      TextView detentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (detentionTitle == null) {
        break missingId;
      }

      id = R.id.Rd;
      TextView quitApp = ViewBindings.findChildViewById(rootView, id);
      if (quitApp == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout: any other root type passes all four lookups and
      // then fails here with a ClassCastException.
      return new DialogPrivacyPolicyDetentionBinding((LinearLayout) rootView, agree,
          detentionContent, detentionTitle, quitApp);
    }
    // id still holds the constant assigned just before the failed lookup. If agree and quitApp are
    // both missing, only agree's resource is named, because the search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
