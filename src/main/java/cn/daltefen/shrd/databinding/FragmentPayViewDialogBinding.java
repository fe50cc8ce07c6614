/*
 * Exposes the views of the fragment_pay_view_dialog layout, whose root is a RelativeLayout, as
 * typed final fields. inflate inflates the layout, adds it to a parent if asked, and passes the
 * root to bind. bind looks up nine required children by id and builds the binding, or throws an
 * exception naming the first id it could not find. The container field and getRoot both return the
 * root itself.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * bind is the only caller of the private constructor, so each instance has every view present.
 */
public final class FragmentPayViewDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aliPayLayout;

  @NonNull
  public final TextView btnPayConfirm;

  /**
   * Set by casting the root, not by looking up an id, so it is always the root view itself.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imgAliPay;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgWechatPay;

  @NonNull
  public final RecyclerView payMoneyRecycler;

  @NonNull
  public final LinearLayout payRequesting;

  @NonNull
  public final TextView payTarget;

  @NonNull
  public final LinearLayout wechatPayLayout;

  private FragmentPayViewDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aliPayLayout, @NonNull TextView btnPayConfirm,
      @NonNull RelativeLayout container, @NonNull ImageView imgAliPay,
      @NonNull ImageView imgClose, @NonNull ImageView imgWechatPay,
      @NonNull RecyclerView payMoneyRecycler, @NonNull LinearLayout payRequesting,
      @NonNull TextView payTarget, @NonNull LinearLayout wechatPayLayout) {
    this.rootView = rootView;
    this.aliPayLayout = aliPayLayout;
    this.btnPayConfirm = btnPayConfirm;
    this.container = container;
    this.imgAliPay = imgAliPay;
    this.imgClose = imgClose;
    this.imgWechatPay = imgWechatPay;
    this.payMoneyRecycler = payMoneyRecycler;
    this.payRequesting = payRequesting;
    this.payTarget = payTarget;
    this.wechatPayLayout = wechatPayLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are ignored and it is left detached.
   */
  @NonNull
  public static FragmentPayViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root manually, so bind receives the layout's root
   * and not the parent. A true attachToParent requires a non-null parent, because addView is
   * called on it.
   */
  @NonNull
  public static FragmentPayViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id is stored before each lookup and the search stops at the first miss. For example, if
   * img_close is absent, ali_pay_layout, btn_pay_confirm and img_ali_pay have been found, the
   * later ids are never checked, and the message names img_close.
   */
  @NonNull
  public static FragmentPayViewDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ali_pay_layout;
      LinearLayout aliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliPayLayout == null) {
        break missingId;
      }

      id = R.id.btn_pay_confirm;
      TextView btnPayConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnPayConfirm == null) {
        break missingId;
      }

      // No lookup is made here; a root that is not a RelativeLayout throws ClassCastException at
      // this cast.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.img_ali_pay;
      ImageView imgAliPay = ViewBindings.findChildViewById(rootView, id);
      if (imgAliPay == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_wechat_pay;
      ImageView imgWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (imgWechatPay == null) {
        break missingId;
      }

      id = R.id.pay_money_recycler;
      RecyclerView payMoneyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (payMoneyRecycler == null) {
        break missingId;
      }

      id = R.id.pay_requesting;
      LinearLayout payRequesting = ViewBindings.findChildViewById(rootView, id);
      if (payRequesting == null) {
        break missingId;
      }

      id = R.id.pay_target;
      TextView payTarget = ViewBindings.findChildViewById(rootView, id);
      if (payTarget == null) {
        break missingId;
      }

      id = R.id.wechat_pay_layout;
      LinearLayout wechatPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new FragmentPayViewDialogBinding((RelativeLayout) rootView, aliPayLayout,
          btnPayConfirm, container, imgAliPay, imgClose, imgWechatPay, payMoneyRecycler,
          payRequesting, payTarget, wechatPayLayout);
    }
    // Converts the stored id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
