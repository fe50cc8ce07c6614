/*
 * Wraps an inflated daily sign poster layout in typed references to its fourteen children. These
 * are two images, a LinearLayout row with a ShapeableImageView and a name text, six more text
 * views, and three children held as plain View. Either inflate overload builds the view tree and
 * passes its root to bind, which can also run on an existing view. bind looks the children up in a
 * fixed order and stops at the first missing one. Only after all are found does it cast the root
 * to LinearLayout and build the binding, whose final fields never change.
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
 * Binding for layout R.layout.share_screen_daily_sign: the daily sign poster: cover, date, the
 * three lines, the representative and the QR code.
 */
public final class ShareScreenDailySignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * The view with this id must really be a ShapeableImageView in the layout. Otherwise the
   * assignment of the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivRepresentative;

  @NonNull
  public final LinearLayout llRepresentative;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvRepresentativeName;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYearMonth;

  /**
   * vFirstLine, vSecondLine and vSpace are held as plain View, so any view type that carries these
   * ids satisfies bind.
   */
  @NonNull
  public final View vFirstLine;

  @NonNull
  public final View vSecondLine;

  @NonNull
  public final View vSpace;

  /**
   * The constructor is private and takes every child already resolved, so bind is the only way to
   * get a binding, and each field is non-null.
   */
  private ShareScreenDailySignBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivQrCode, @NonNull ShapeableImageView ivRepresentative,
      @NonNull LinearLayout llRepresentative, @NonNull TextView tvDay, @NonNull TextView tvFirst,
      @NonNull TextView tvRepresentativeName, @NonNull TextView tvSecond, @NonNull TextView tvThird,
      @NonNull TextView tvWeek, @NonNull TextView tvYearMonth, @NonNull View vFirstLine,
      @NonNull View vSecondLine, @NonNull View vSpace) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivQrCode = ivQrCode;
    this.ivRepresentative = ivRepresentative;
    this.llRepresentative = llRepresentative;
    this.tvDay = tvDay;
    this.tvFirst = tvFirst;
    this.tvRepresentativeName = tvRepresentativeName;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvWeek = tvWeek;
    this.tvYearMonth = tvYearMonth;
    this.vFirstLine = vFirstLine;
    this.vSecondLine = vSecondLine;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareScreenDailySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareScreenDailySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the poster itself rather than parent, and the poster is what bind must
    // receive. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.share_screen_daily_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareScreenDailySignBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // With fourteen lookups, the checking order decides the message. For example, if both tv_day
    // and v_space are missing, tv_day is checked first, so only its name is reported.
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

      id = R.id.iv_representative;
      ShapeableImageView ivRepresentative = ViewBindings.findChildViewById(rootView, id);
      if (ivRepresentative == null) {
        break missingId;
      }

      id = R.id.ll_representative;
      LinearLayout llRepresentative = ViewBindings.findChildViewById(rootView, id);
      if (llRepresentative == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_representative_name;
      TextView tvRepresentativeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRepresentativeName == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      id = R.id.v_first_line;
      View vFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (vFirstLine == null) {
        break missingId;
      }

      id = R.id.v_second_line;
      View vSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (vSecondLine == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type fails here only after all
      // fourteen children were found.
      return new ShareScreenDailySignBinding((LinearLayout) rootView, ivCover, ivQrCode,
          ivRepresentative, llRepresentative, tvDay, tvFirst, tvRepresentativeName, tvSecond,
          tvThird, tvWeek, tvYearMonth, vFirstLine, vSecondLine, vSpace);
    }
    // The id left from the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
