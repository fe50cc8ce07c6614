/*
 * Binds the views of R.layout.l6, a FrameLayout-rooted layout holding contentContainer, iconLiving
 * and four LinearLayout and TextView pairs, to public fields. The inflate overloads create the
 * tree and pass it to bind. bind searches ten children by id in a fixed order and constructs the
 * binding only when all ten are present, reusing the root as waterMarkLayout. A missing child
 * aborts the search and is reported through a NullPointerException carrying its resource name.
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

public final class NewCardWaterMarkBigLayoutBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout as waterMarkLayout, since bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout grayCircleMark;

  @NonNull
  public final TextView grayCircleTxt;

  @NonNull
  public final ImageView iconLiving;

  @NonNull
  public final LinearLayout picsMark;

  @NonNull
  public final TextView picsTxt;

  @NonNull
  public final LinearLayout redCircleMark;

  @NonNull
  public final TextView redCircleTxt;

  @NonNull
  public final LinearLayout videoMark;

  @NonNull
  public final TextView videoTxt;

  @NonNull
  public final FrameLayout waterMarkLayout;

  private NewCardWaterMarkBigLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull LinearLayout grayCircleMark,
      @NonNull TextView grayCircleTxt, @NonNull ImageView iconLiving,
      @NonNull LinearLayout picsMark, @NonNull TextView picsTxt,
      @NonNull LinearLayout redCircleMark, @NonNull TextView redCircleTxt,
      @NonNull LinearLayout videoMark, @NonNull TextView videoTxt,
      @NonNull FrameLayout waterMarkLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.grayCircleMark = grayCircleMark;
    this.grayCircleTxt = grayCircleTxt;
    this.iconLiving = iconLiving;
    this.picsMark = picsMark;
    this.picsTxt = picsTxt;
    this.redCircleMark = redCircleMark;
    this.redCircleTxt = redCircleTxt;
    this.videoMark = videoMark;
    this.videoTxt = videoTxt;
    this.waterMarkLayout = waterMarkLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCardWaterMarkBigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCardWaterMarkBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which is what bind must receive; parent
    // only lends layout parameters here and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.l6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCardWaterMarkBigLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the last id
    // tried.
    int id;
    // The first null lookup breaks out with id still set, and later views are never searched. For
    // example, if the third lookup returns null, id is R.id.w5 and the remaining seven are
    // skipped.
    missingId: {
      id = R.id.R2;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.v5;
      LinearLayout grayCircleMark = ViewBindings.findChildViewById(rootView, id);
      if (grayCircleMark == null) {
        break missingId;
      }

      id = R.id.w5;
      TextView grayCircleTxt = ViewBindings.findChildViewById(rootView, id);
      if (grayCircleTxt == null) {
        break missingId;
      }

      id = R.id.i6;
      ImageView iconLiving = ViewBindings.findChildViewById(rootView, id);
      if (iconLiving == null) {
        break missingId;
      }

      id = R.id.zc;
      LinearLayout picsMark = ViewBindings.findChildViewById(rootView, id);
      if (picsMark == null) {
        break missingId;
      }

      id = R.id.Ac;
      TextView picsTxt = ViewBindings.findChildViewById(rootView, id);
      if (picsTxt == null) {
        break missingId;
      }

      id = R.id.ee;
      LinearLayout redCircleMark = ViewBindings.findChildViewById(rootView, id);
      if (redCircleMark == null) {
        break missingId;
      }

      id = R.id.fe;
      TextView redCircleTxt = ViewBindings.findChildViewById(rootView, id);
      if (redCircleTxt == null) {
        break missingId;
      }

      id = R.id.sj;
      LinearLayout videoMark = ViewBindings.findChildViewById(rootView, id);
      if (videoMark == null) {
        break missingId;
      }

      id = R.id.Ej;
      TextView videoTxt = ViewBindings.findChildViewById(rootView, id);
      if (videoTxt == null) {
        break missingId;
      }

      // waterMarkLayout is the root cast, never looked up, so it cannot fail the search; a root
      // that is not a FrameLayout fails here with ClassCastException before the constructor runs.
      FrameLayout waterMarkLayout = (FrameLayout) rootView;

      return new NewCardWaterMarkBigLayoutBinding((FrameLayout) rootView, contentContainer, grayCircleMark, grayCircleTxt, iconLiving, picsMark, picsTxt, redCircleMark, redCircleTxt, videoMark, videoTxt, waterMarkLayout);
    }
    // Only reached via break; the name of the last id tried, such as R.id.i6 when iconLiving is
    // absent, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
