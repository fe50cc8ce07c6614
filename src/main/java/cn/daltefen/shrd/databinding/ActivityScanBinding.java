/*
 * Gives final references to the scan screen: the camera preview, the top bar, its back icon and
 * the code button. inflate builds the layout and passes the root to bind. bind searches the four
 * ids in order and builds the instance only when all are found; otherwise it throws with the first
 * missing id's resource name.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.activity_scan: the camera preview, the top bar and the "my code"
 * button.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found as a separate required view from ivBack, so both the bar and the icon must carry their
   * own ids in the layout.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llQrCode;

  /**
   * CameraX PreviewView. This class only finds it; nothing here starts the camera or connects it
   * to a preview.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * Private, so a binding exists only after all four lookups in bind have returned non-null.
   */
  private ActivityScanBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clTopBar,
      @NonNull ImageView ivBack, @NonNull LinearLayout llQrCode, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.llQrCode = llQrCode;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params. Attaching is done below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The top bar is tried first and the preview last, so if both are missing the message names
      // cl_top_bar.
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Reached only when all four views are found. The cast to FrameLayout throws
      // ClassCastException for a root of another type.
      return new ActivityScanBinding((FrameLayout) rootView, clTopBar, ivBack, llQrCode,
          previewView);
    }
    // id still holds the lookup that broke out, so the message names exactly one view, the first
    // one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
