/*
 * Holds typed references to the cancel text and share-icon list of the normal share sheet. bind
 * finds both under the LinearLayout root and throws a NullPointerException naming whichever it
 * fails to find first.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.dialog_fragment_share_noraml: the share icons and cancel.
 */
public final class DialogFragmentShareNoramlBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mShareBtnCancel;

  @NonNull
  public final RecyclerView rvShareIcon;

  private DialogFragmentShareNoramlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mShareBtnCancel, @NonNull RecyclerView rvShareIcon) {
    this.rootView = rootView;
    this.mShareBtnCancel = mShareBtnCancel;
    this.rvShareIcon = rvShareIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareNoramlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareNoramlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. addView below then attaches it, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_share_noraml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareNoramlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.m_share_btn_cancel;
      TextView mShareBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (mShareBtnCancel == null) {
        break missingId;
      }

      // If both views were missing, only m_share_btn_cancel is reported, because its check runs
      // first and breaks out.
      id = R.id.rv_share_icon;
      RecyclerView rvShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvShareIcon == null) {
        break missingId;
      }

      return new DialogFragmentShareNoramlBinding((LinearLayout) rootView, mShareBtnCancel,
          rvShareIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
