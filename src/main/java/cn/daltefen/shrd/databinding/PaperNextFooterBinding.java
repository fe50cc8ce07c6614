/*
 * Binds the layout R.layout.v6: a FrameLayout root with two LinearLayout and TextView pairs,
 * exposed as checkLayout/checkTitle and moreLayout/moreTitle. bind looks the four children up in a
 * fixed order and either returns a binding holding all of them or throws, naming the first id not
 * found. Both inflate overloads finish by calling bind, so the same checks cover inflated and
 * existing trees.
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

public final class PaperNextFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView checkTitle;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView moreTitle;

  private PaperNextFooterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkLayout, @NonNull TextView checkTitle,
      @NonNull LinearLayout moreLayout, @NonNull TextView moreTitle) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.checkTitle = checkTitle;
    this.moreLayout = moreLayout;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperNextFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run E1, F1, fb, kb and stop at the first miss; for example, if both E1 and kb are
      // absent, the error names E1 and kb is never checked.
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

      id = R.id.fb;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.kb;
      TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast fails with
      // ClassCastException if the view is not a FrameLayout.
      return new PaperNextFooterBinding((FrameLayout) rootView, checkLayout, checkTitle,
          moreLayout, moreTitle);
    }
    // Only the id held at the break is reported, as a package:type/entry name from the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaperNextFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperNextFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false lets parent supply layout params, while the add below
    // follows the caller's flag and then needs a non-null parent.
    View root = inflater.inflate(R.layout.v6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
