/*
 * Binds a layout_daily_detail_poster root to thirteen children: the cover and author images, the
 * user row, seven text views and three plain views. bind walks the ids in the same order as the
 * fields and stops at the first one not found, reporting it by resource name. When all are found,
 * it passes them to the private constructor in that order. The inflate overloads only add
 * inflation in front of bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.layout_daily_detail_poster: the day's poster: cover, date, the three
 * lines of the day and its author.
 */
public final class LayoutDailyDetailPosterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound by its own Material type, so ShapeableImageView methods are usable without casting,
   * unlike ivCover, which is a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivAuthor;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYearMonth;

  /**
   * vFirstLine, vSecondLine and vSpace are typed View, so the lookup accepts any view class under
   * their ids and cannot fail on type.
   */
  @NonNull
  public final View vFirstLine;

  @NonNull
  public final View vSecondLine;

  @NonNull
  public final View vSpace;

  private LayoutDailyDetailPosterBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivAuthor, @NonNull ImageView ivCover,
      @NonNull LinearLayout llUser, @NonNull TextView tvDay, @NonNull TextView tvFirst,
      @NonNull TextView tvName, @NonNull TextView tvSecond, @NonNull TextView tvThird,
      @NonNull TextView tvWeek, @NonNull TextView tvYearMonth, @NonNull View vFirstLine,
      @NonNull View vSecondLine, @NonNull View vSpace) {
    // Fields are final and assigned once here. The binding does not follow later changes to the
    // view tree, such as a child being removed.
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ivCover = ivCover;
    this.llUser = llUser;
    this.tvDay = tvDay;
    this.tvFirst = tvFirst;
    this.tvName = tvName;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDailyDetailPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without layout parameters from a parent, and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDailyDetailPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_daily_detail_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDailyDetailPosterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Thirteen lookups run before the constructor, so on a complete tree a bind costs thirteen
    // searches of the root's descendants and nothing more.
    missingId: {
      id = R.id.iv_author;
      ShapeableImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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
      // The last of the thirteen checks; reaching the return below means each earlier check
      // passed.
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      return new LayoutDailyDetailPosterBinding((FrameLayout) rootView, ivAuthor, ivCover, llUser,
          tvDay, tvFirst, tvName, tvSecond, tvThird, tvWeek, tvYearMonth, vFirstLine, vSecondLine,
          vSpace);
    }
    // getResourceName is called only on this failure path, so a successful bind never does this
    // Resources lookup. If tv_week and v_space are both missing, tv_week is named because it is
    // checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
