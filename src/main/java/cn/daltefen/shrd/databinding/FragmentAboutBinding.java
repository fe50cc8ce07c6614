/*
 * Binds a fragment layout from R.layout.v0, rooted in a LinearLayout, to a JustifyTextView, an
 * ImageView and a TextView. inflate creates the tree and calls bind, which resolves the three
 * children in order and only then builds the binding, so all fields are usable as soon as inflate
 * returns.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bratetia.android.widget.JustifyTextView;
import cn.daltefen.shrd.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * JustifyTextView comes from the cn.bratetia.android.widget package, so the layout has to
   * declare that class under this id for the typed lookup to succeed.
   */
  @NonNull
  public final JustifyTextView aboutTv;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView version;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull JustifyTextView aboutTv,
      @NonNull ImageView ivLogo, @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.ivLogo = ivLogo;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root has no parent, and the
    // caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.b;
      JustifyTextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.Z7;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.oj;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the cast then requires the root to
      // be a LinearLayout.
      return new FragmentAboutBinding((LinearLayout) rootView, aboutTv, ivLogo, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
