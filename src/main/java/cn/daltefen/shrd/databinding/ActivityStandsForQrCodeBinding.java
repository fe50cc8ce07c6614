/*
 * Gives final references to the representative's code page: the buttons, avatar, name and title
 * texts, code image, watermark frame, spacer and included top bar. inflate builds the layout and
 * passes the root to bind. bind runs ten lookups in alphabetical order of resource name, binds the
 * top-bar include through LayoutTopBarBinding, and returns only when all ten are found. Otherwise
 * it throws with the first missing id's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.activity_stands_for_qr_code: the representative's code page: avatar,
 * name and title, the code with its reload button, the meeting and home buttons, and the watermark
 * over the page.
 */
public final class ActivityStandsForQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnMeeting;

  @NonNull
  public final TextView btnReloadQr;

  /**
   * A Material ShapeableImageView, so the avatar can be clipped to a shape without wrapping it in
   * another view.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * A FrameLayout, so child views can be added to it. This class adds none.
   */
  @NonNull
  public final FrameLayout mWaterMarkView;

  @NonNull
  public final ImageView qrCode;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View signSpace;

  /**
   * Held as the include's binding, so the top bar's own children are reached through its fields.
   */
  @NonNull
  public final LayoutTopBarBinding titleBarFromStrd;

  @NonNull
  public final TextView tvRendadaibaio;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so each of the ten arguments has passed a null check in bind before an instance
   * exists.
   */
  private ActivityStandsForQrCodeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnHome,
      @NonNull TextView btnMeeting, @NonNull TextView btnReloadQr,
      @NonNull ShapeableImageView ivAvatar, @NonNull FrameLayout mWaterMarkView,
      @NonNull ImageView qrCode, @NonNull View signSpace,
      @NonNull LayoutTopBarBinding titleBarFromStrd, @NonNull TextView tvRendadaibaio,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnMeeting = btnMeeting;
    this.btnReloadQr = btnReloadQr;
    this.ivAvatar = ivAvatar;
    this.mWaterMarkView = mWaterMarkView;
    this.qrCode = qrCode;
    this.signSpace = signSpace;
    this.titleBarFromStrd = titleBarFromStrd;
    this.tvRendadaibaio = tvRendadaibaio;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandsForQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandsForQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. Attaching is done below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stands_for_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandsForQrCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of resource name. For example, with both qr_code and
      // tv_username missing, the message names qr_code.
      id = R.id.btn_home;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_meeting;
      TextView btnMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnMeeting == null) {
        break missingId;
      }

      id = R.id.btn_reload_qr;
      TextView btnReloadQr = ViewBindings.findChildViewById(rootView, id);
      if (btnReloadQr == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.m_water_mark_view;
      FrameLayout mWaterMarkView = ViewBindings.findChildViewById(rootView, id);
      if (mWaterMarkView == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.sign_space;
      View signSpace = ViewBindings.findChildViewById(rootView, id);
      if (signSpace == null) {
        break missingId;
      }

      id = R.id.title_bar_from_strd;
      View titleBarFromStrd = ViewBindings.findChildViewById(rootView, id);
      if (titleBarFromStrd == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the top-bar layout throws from
      // LayoutTopBarBinding.bind before tv_rendadaibaio and tv_username are searched.
      LayoutTopBarBinding binding_titleBarFromStrd = LayoutTopBarBinding.bind(titleBarFromStrd);

      id = R.id.tv_rendadaibaio;
      TextView tvRendadaibaio = ViewBindings.findChildViewById(rootView, id);
      if (tvRendadaibaio == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all ten lookups have passed. The cast to FrameLayout throws
      // ClassCastException for a root of another type.
      return new ActivityStandsForQrCodeBinding((FrameLayout) rootView, btnHome, btnMeeting,
          btnReloadQr, ivAvatar, mWaterMarkView, qrCode, signSpace, binding_titleBarFromStrd,
          tvRendadaibaio, tvUsername);
    }
    // id still holds the lookup that broke out. getResourceName turns it into the full resource
    // name for the message, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
