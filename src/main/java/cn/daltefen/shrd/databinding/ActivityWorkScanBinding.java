/*
 * Holds typed references to the scan page's views, built by inflate or by bind on an existing
 * root. bind checks the seven required children one by one and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first id it failed to find.
 * The instance is read-only after construction.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.king.zxing.ViewfinderView;

/**
 * Binding for layout R.layout.activity_work_scan: the camera preview with its viewfinder, the top
 * bar with the meeting name, and the recent sign-ins.
 */
public final class ActivityWorkScanBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete FrameLayout type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only located here; nothing in this binding starts the camera or configures the viewfinder.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRecentRecords;

  @NonNull
  public final TextView tvWorkTitle;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityWorkScanBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clTopBar,
      @NonNull ImageView ivBack, @NonNull PreviewView previewView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvRecentRecords,
      @NonNull TextView tvWorkTitle, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.previewView = previewView;
    this.recyclerView = recyclerView;
    this.tvRecentRecords = tvRecentRecords;
    this.tvWorkTitle = tvWorkTitle;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the inflater returns the layout's
    // own root rather than the parent. That root is what bind needs, and attaching follows
    // separately.
    View root = inflater.inflate(R.layout.activity_work_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkScanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // A missing view breaks to the code after this block with id set to that view's id, which is
    // how the error names it.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // If cl_top_bar is present but iv_back is not, the first check passes, id becomes the
      // iv_back id, and the break reports iv_back.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_recent_records;
      TextView tvRecentRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecords == null) {
        break missingId;
      }

      id = R.id.tv_work_title;
      TextView tvWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTitle == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root cast requires a FrameLayout
      // root.
      return new ActivityWorkScanBinding((FrameLayout) rootView, clTopBar, ivBack, previewView,
          recyclerView, tvRecentRecords, tvWorkTitle, viewfinderView);
    }
    // Turns the numeric id into its resource name, so the message reads as an id name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
