/*
 * Binds a LinearLayout-rooted dialog layout from R.layout.q0 to three fields: two TextViews and a
 * SongYaTextView. inflate creates the tree and hands it to bind, which checks all three children
 * in a fixed order before it builds the binding. Callers then read the fields and show getRoot.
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
import cn.daltefen.shrd.widget.text.SongYaTextView;

public final class DialogPrivacyPolicyGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView know;

  @NonNull
  public final SongYaTextView notToUse;

  private DialogPrivacyPolicyGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView know, @NonNull SongYaTextView notToUse) {
    this.rootView = rootView;
    this.content = content;
    this.know = know;
    this.notToUse = notToUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters come only from the layout itself, and the
    // caller has to add getRoot to whatever view hierarchy will show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.q0, parent, false);
    // parent must be non-null whenever attachToParent is true. The one-argument overload passes
    // false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyGuideBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.Q2;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.A8;
      TextView know = ViewBindings.findChildViewById(rootView, id);
      if (know == null) {
        break missingId;
      }

      id = R.id.Hb;
      // The lookup's result is cast to the declared type. A view with this id that is not a
      // SongYaTextView therefore throws ClassCastException here instead of reaching the null
      // check.
      SongYaTextView notToUse = ViewBindings.findChildViewById(rootView, id);
      if (notToUse == null) {
        break missingId;
      }

      return new DialogPrivacyPolicyGuideBinding((LinearLayout) rootView, content, know, notToUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
