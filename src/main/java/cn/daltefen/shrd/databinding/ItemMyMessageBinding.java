/*
 * Wraps an item_my_message row, exposing its LinearLayout root and nine child views: one
 * ShapeableImageView, one ImageView and seven text views. bind resolves them in a fixed order,
 * personal_user_pic first and tv_zai last, and builds the binding only when all nine are found.
 * The two inflate overloads create the tree and hand its root to bind. Callers then read the
 * public final fields directly, and these stay bound to this one tree.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.item_my_message: a reply to me: avatar and mark, name, time, the
 * reply, my comment and where.
 */
public final class ItemMyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Material ShapeableImageView, so the layout's personal_user_pic must be that class
   * or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView personalUserPic;

  @NonNull
  public final ImageView personalVip;

  @NonNull
  public final TextView replyName;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPushtime;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyType;

  @NonNull
  public final TextView tvYouReplyContent;

  @NonNull
  public final TextView tvZai;

  private ItemMyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView personalUserPic, @NonNull ImageView personalVip,
      @NonNull TextView replyName, @NonNull TextView tvContentTitle, @NonNull TextView tvPushtime,
      @NonNull TextView tvReply, @NonNull TextView tvReplyType, @NonNull TextView tvYouReplyContent,
      @NonNull TextView tvZai) {
    this.rootView = rootView;
    this.personalUserPic = personalUserPic;
    this.personalVip = personalVip;
    this.replyName = replyName;
    this.tvContentTitle = tvContentTitle;
    this.tvPushtime = tvPushtime;
    this.tvReply = tvReply;
    this.tvReplyType = tvReplyType;
    this.tvYouReplyContent = tvYouReplyContent;
    this.tvZai = tvZai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching is done separately so
    // that inflate returns the row root.
    View root = inflater.inflate(R.layout.item_my_message, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The id variable is overwritten before every lookup, so after a break it still holds the
    // failing one. For example, with personal_user_pic and personal_vip found but reply_name
    // absent, id equals R.id.reply_name and the later children are not searched.
    missingId: {
      id = R.id.personal_user_pic;
      ShapeableImageView personalUserPic = ViewBindings.findChildViewById(rootView, id);
      if (personalUserPic == null) {
        break missingId;
      }

      id = R.id.personal_vip;
      ImageView personalVip = ViewBindings.findChildViewById(rootView, id);
      if (personalVip == null) {
        break missingId;
      }

      id = R.id.reply_name;
      TextView replyName = ViewBindings.findChildViewById(rootView, id);
      if (replyName == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_pushtime;
      TextView tvPushtime = ViewBindings.findChildViewById(rootView, id);
      if (tvPushtime == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_type;
      TextView tvReplyType = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyType == null) {
        break missingId;
      }

      id = R.id.tv_you_reply_content;
      TextView tvYouReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvYouReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_zai;
      TextView tvZai = ViewBindings.findChildViewById(rootView, id);
      if (tvZai == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point. The argument order must match the
      // constructor's parameter order, since several parameters share the TextView type and a swap
      // would still compile.
      return new ItemMyMessageBinding((LinearLayout) rootView, personalUserPic, personalVip,
          replyName, tvContentTitle, tvPushtime, tvReply, tvReplyType, tvYouReplyContent, tvZai);
    }
    // Resolves the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
