/*
 * Binds R.layout.o6, a LinearLayout holding fhcShare, postComment, postCommentEmoji, postPraise
 * and tnlMore, to public fields. inflate creates the tree and passes it to bind. bind looks up
 * five children by id in order, reuses the root as layoutBottomOption, and builds the binding only
 * when every lookup succeeds. The first missing child ends the search and is reported by resource
 * name in a NullPointerException.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;

public final class NewsLiveBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fhcShare;

  @NonNull
  public final LinearLayout layoutBottomOption;

  @NonNull
  public final LinearLayout postComment;

  @NonNull
  public final ImageView postCommentEmoji;

  @NonNull
  public final PostPraiseView postPraise;

  @NonNull
  public final ImageView tnlMore;

  private NewsLiveBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView fhcShare,
      @NonNull LinearLayout layoutBottomOption, @NonNull LinearLayout postComment,
      @NonNull ImageView postCommentEmoji, @NonNull PostPraiseView postPraise,
      @NonNull ImageView tnlMore) {
    this.rootView = rootView;
    this.fhcShare = fhcShare;
    this.layoutBottomOption = layoutBottomOption;
    this.postComment = postComment;
    this.postCommentEmoji = postCommentEmoji;
    this.postPraise = postPraise;
    this.tnlMore = tnlMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLiveBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLiveBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind needs; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.o6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLiveBottomBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each find, the error path reports the first absent view; if only
    // postPraise is missing, id ends as R.id.Gc and tnlMore is never searched.
    missingId: {
      id = R.id.p4;
      ImageView fhcShare = ViewBindings.findChildViewById(rootView, id);
      if (fhcShare == null) {
        break missingId;
      }

      // layoutBottomOption is the root cast, placed between lookups but unable to break out, and
      // it equals getRoot().
      LinearLayout layoutBottomOption = (LinearLayout) rootView;

      id = R.id.Cc;
      LinearLayout postComment = ViewBindings.findChildViewById(rootView, id);
      if (postComment == null) {
        break missingId;
      }

      id = R.id.Dc;
      ImageView postCommentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (postCommentEmoji == null) {
        break missingId;
      }

      id = R.id.Gc;
      // A view under R.id.Gc of a class other than PostPraiseView fails this assignment with
      // ClassCastException rather than the missing-id error.
      PostPraiseView postPraise = ViewBindings.findChildViewById(rootView, id);
      if (postPraise == null) {
        break missingId;
      }

      id = R.id.Mg;
      ImageView tnlMore = ViewBindings.findChildViewById(rootView, id);
      if (tnlMore == null) {
        break missingId;
      }

      return new NewsLiveBottomBinding((LinearLayout) rootView, fhcShare, layoutBottomOption,
          postComment, postCommentEmoji, postPraise, tnlMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
