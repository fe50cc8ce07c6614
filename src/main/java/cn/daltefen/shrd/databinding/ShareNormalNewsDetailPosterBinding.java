/*
 * Wraps an inflated news poster layout in typed references to its cover image, QR code image and
 * four text views. inflate creates the view tree, optionally adds it to parent, and hands the root
 * to bind; bind may also be called directly on an existing view. bind requires all six children to
 * exist and throws for the first absent one, in the order it checks them.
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

/**
 * Binding for layout R.layout.share_normal_news_detail_poster: the news poster: date, cover, title
 * and the QR code.
 */
public final class ShareNormalNewsDetailPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvMonthDay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  private ShareNormalNewsDetailPosterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivQrCode, @NonNull TextView tvMonthDay,
      @NonNull TextView tvTitle, @NonNull TextView tvWeek, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivQrCode = ivQrCode;
    this.tvMonthDay = tvMonthDay;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareNormalNewsDetailPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout attributes against, so
    // they apply only after the caller adds the poster to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareNormalNewsDetailPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the poster's root, because attaching here would
    // hand bind the parent instead. An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.share_normal_news_detail_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareNormalNewsDetailPosterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Suppose iv_cover and iv_qr_code exist but tv_month_day does not. The break leaves id at
    // R.id.tv_month_day, so that name goes into the exception, and tv_title, tv_week and tv_year
    // are never looked up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found.
      return new ShareNormalNewsDetailPosterBinding((LinearLayout) rootView, ivCover, ivQrCode,
          tvMonthDay, tvTitle, tvWeek, tvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
