/*
 * Binds the upgrade layout and gives typed access to its version texts, download text, checkbox,
 * close image and inner container. Callers inflate through either inflate method or bind an
 * existing root, and in every case bind checks all six children before returning. Because the
 * constructor is private, bind is the only place an instance is made, so no instance has a null
 * field.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.fragment_upgrade_app: the upgrade dialog: version, notes, download,
 * "don't remind" and close.
 */
public final class FragmentUpgradeAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The download control is typed as TextView; the lookup casts to TextView, which a Button in the
   * layout would still satisfy as a subclass.
   */
  @NonNull
  public final TextView mBtnDownloadApk;

  /**
   * Bound as a CheckBox from R.id.m_checkbox_agree_privacy_policy; a view of another class under
   * that id fails the cast at lookup.
   */
  @NonNull
  public final CheckBox mCheckboxAgreePrivacyPolicy;

  @NonNull
  public final ImageView mImgBtnClose;

  @NonNull
  public final LinearLayout mLlContainer;

  @NonNull
  public final TextView mTxtVersionDesc;

  @NonNull
  public final TextView mTxtVersionName;

  /**
   * Three TextView parameters share a type, so only their position in the call from bind keeps the
   * version name, the description and the download text apart.
   */
  private FragmentUpgradeAppBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mBtnDownloadApk, @NonNull CheckBox mCheckboxAgreePrivacyPolicy,
      @NonNull ImageView mImgBtnClose, @NonNull LinearLayout mLlContainer,
      @NonNull TextView mTxtVersionDesc, @NonNull TextView mTxtVersionName) {
    this.rootView = rootView;
    this.mBtnDownloadApk = mBtnDownloadApk;
    this.mCheckboxAgreePrivacyPolicy = mCheckboxAgreePrivacyPolicy;
    this.mImgBtnClose = mImgBtnClose;
    this.mLlContainer = mLlContainer;
    this.mTxtVersionDesc = mTxtVersionDesc;
    this.mTxtVersionName = mTxtVersionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the layout file get no layout params, so
    // the caller must size it or add it to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upgrade_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.m_btn_download_apk;
      TextView mBtnDownloadApk = ViewBindings.findChildViewById(rootView, id);
      if (mBtnDownloadApk == null) {
        break missingId;
      }

      id = R.id.m_checkbox_agree_privacy_policy;
      CheckBox mCheckboxAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (mCheckboxAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.m_img_btn_close;
      ImageView mImgBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (mImgBtnClose == null) {
        break missingId;
      }

      id = R.id.m_ll_container;
      LinearLayout mLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (mLlContainer == null) {
        break missingId;
      }

      id = R.id.m_txt_version_desc;
      TextView mTxtVersionDesc = ViewBindings.findChildViewById(rootView, id);
      if (mTxtVersionDesc == null) {
        break missingId;
      }

      id = R.id.m_txt_version_name;
      TextView mTxtVersionName = ViewBindings.findChildViewById(rootView, id);
      if (mTxtVersionName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here, after
      // all six children were found.
      return new FragmentUpgradeAppBinding((FrameLayout) rootView, mBtnDownloadApk,
          mCheckboxAgreePrivacyPolicy, mImgBtnClose, mLlContainer, mTxtVersionDesc,
          mTxtVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
