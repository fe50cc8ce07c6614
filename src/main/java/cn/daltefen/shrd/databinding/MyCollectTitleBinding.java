/*
 * Binds the views of R.layout.k6, a layout with a FrameLayout root, to public fields. inflate
 * builds the tree and delegates to bind. bind finds five children by id in order, reuses the root
 * as titleBarFrame, and constructs the binding only when all five are present. The first missing
 * child stops the search and is reported by resource name in a NullPointerException.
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

public final class MyCollectTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView complete;

  @NonNull
  public final LinearLayout linearItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBarFrame;

  @NonNull
  public final LinearLayout titleLayout;

  private MyCollectTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView complete, @NonNull LinearLayout linearItem, @NonNull TextView title,
      @NonNull FrameLayout titleBarFrame, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.complete = complete;
    this.linearItem = linearItem;
    this.title = title;
    this.titleBarFrame = titleBarFrame;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCollectTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root itself; parent supplies layout parameters
    // and, when attachToParent is true, must be non-null for the later addView.
    View root = inflater.inflate(R.layout.k6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id on the failed view; if complete is
    // missing, for instance, id is R.id.H2 and linearItem, title and titleLayout are never
    // searched.
    missingId: {
      id = R.id.f0;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.H2;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.E9;
      LinearLayout linearItem = ViewBindings.findChildViewById(rootView, id);
      if (linearItem == null) {
        break missingId;
      }

      id = R.id.Gg;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root doubles as titleBarFrame, so that field and getRoot() return the same
      // FrameLayout.
      FrameLayout titleBarFrame = (FrameLayout) rootView;

      id = R.id.Ig;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new MyCollectTitleBinding((FrameLayout) rootView, back, complete, linearItem, title,
          titleBarFrame, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
