/*
 * Wraps the image_live_content layout, a ConstraintLayout root holding an annotation text and an
 * image, in an object with typed fields. inflate creates the view tree and hands it to bind. bind
 * looks up both children and either returns a complete binding or throws naming the first one
 * missing.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.image_live_content: a live picture and its note.
 */
public final class ImageLiveContentBinding implements ViewBinding {
  /**
   * The cast in bind makes this a ConstraintLayout. A root of another type fails with a
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnnotation;

  @NonNull
  public final ImageView vtvImage;

  private ImageLiveContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnnotation, @NonNull ImageView vtvImage) {
    this.rootView = rootView;
    this.tvAnnotation = tvAnnotation;
    this.vtvImage = vtvImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLiveContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLiveContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Attaching
    // is left to the explicit addView.
    View root = inflater.inflate(R.layout.image_live_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLiveContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first,
    // tv_annotation before vtv_image, is named in the exception.
    missingId: {
      id = R.id.tv_annotation;
      TextView tvAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotation == null) {
        break missingId;
      }

      id = R.id.vtv_image;
      ImageView vtvImage = ViewBindings.findChildViewById(rootView, id);
      if (vtvImage == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new ImageLiveContentBinding((ConstraintLayout) rootView, tvAnnotation, vtvImage);
    }
    // id still holds the id whose lookup returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
