/*
 * Holds typed references to the preview-card share sheet: a loading image, the preview picture and
 * its containers, four plain Views around it, the share-icon list and cancel. bind checks the ten
 * required views one at a time in the order written and builds the binding only when all are
 * found. Otherwise it throws naming the first id that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.dialog_fragment_share_preview_card: the preview picture with the
 * margins around it that close the sheet, the share icons and cancel.
 */
public final class DialogFragmentSharePreviewCardBinding implements ViewBinding {
  /**
   * FrameLayout root, returned by getRoot; bind fails with a ClassCastException for any other root
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ImageView mImgPreview;

  @NonNull
  public final FrameLayout mLayoutContainer;

  @NonNull
  public final TextView mShareBtnCancel;

  /**
   * The four margin views are typed as plain View, so any view type with the matching id satisfies
   * bind, and only View methods are available through these fields.
   */
  @NonNull
  public final View mViewBottom;

  @NonNull
  public final View mViewEnd;

  @NonNull
  public final View mViewStart;

  @NonNull
  public final View mViewTop;

  @NonNull
  public final RecyclerView rvShareIcon;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private DialogFragmentSharePreviewCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llContainer,
      @NonNull ImageView mImgPreview, @NonNull FrameLayout mLayoutContainer,
      @NonNull TextView mShareBtnCancel, @NonNull View mViewBottom, @NonNull View mViewEnd,
      @NonNull View mViewStart, @NonNull View mViewTop, @NonNull RecyclerView rvShareIcon) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.llContainer = llContainer;
    this.mImgPreview = mImgPreview;
    this.mLayoutContainer = mLayoutContainer;
    this.mShareBtnCancel = mShareBtnCancel;
    this.mViewBottom = mViewBottom;
    this.mViewEnd = mViewEnd;
    this.mViewStart = mViewStart;
    this.mViewTop = mViewTop;
    this.rvShareIcon = rvShareIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSharePreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are dropped at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSharePreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's root. Attaching, if asked, is done by
    // addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_share_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSharePreviewCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Labeled block: a null result breaks to the throw below with id still set to the failed
    // lookup, so the message always names the view that stopped binding.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.m_img_preview;
      ImageView mImgPreview = ViewBindings.findChildViewById(rootView, id);
      if (mImgPreview == null) {
        break missingId;
      }

      id = R.id.m_layout_container;
      FrameLayout mLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutContainer == null) {
        break missingId;
      }

      id = R.id.m_share_btn_cancel;
      TextView mShareBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (mShareBtnCancel == null) {
        break missingId;
      }

      // Margin views are checked bottom, end, start, top, so if all four are absent the message
      // names m_view_bottom.
      id = R.id.m_view_bottom;
      View mViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (mViewBottom == null) {
        break missingId;
      }

      id = R.id.m_view_end;
      View mViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (mViewEnd == null) {
        break missingId;
      }

      id = R.id.m_view_start;
      View mViewStart = ViewBindings.findChildViewById(rootView, id);
      if (mViewStart == null) {
        break missingId;
      }

      id = R.id.m_view_top;
      View mViewTop = ViewBindings.findChildViewById(rootView, id);
      if (mViewTop == null) {
        break missingId;
      }

      id = R.id.rv_share_icon;
      RecyclerView rvShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvShareIcon == null) {
        break missingId;
      }

      return new DialogFragmentSharePreviewCardBinding((FrameLayout) rootView, ivLoading,
          llContainer, mImgPreview, mLayoutContainer, mShareBtnCancel, mViewBottom, mViewEnd,
          mViewStart, mViewTop, rvShareIcon);
    }
    // getResourceName yields the package:type/entry form, so the message ends in, for example,
    // id/m_view_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
