/*
 * Wraps an inflated post bottom bar layout in typed references to its eight children. The inflate
 * overloads create the view tree and pass its root to bind, which can also be called directly on a
 * view that is already inflated. bind checks the children in a fixed order. Only when every one is
 * found does it cast the root to LinearLayout and build the binding; otherwise it throws, naming
 * the first child it could not find. A binding is built once, and its fields never change.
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
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;

/**
 * Binding for layout R.layout.post_imgtxt_bottom_bar_side_comment: the bottom bar of a post, with
 * the comment input, the comment switch and its count, praise, share and more.
 */
public final class PostImgtxtBottomBarSideCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView postComment;

  @NonNull
  public final ImageView postMore;

  @NonNull
  public final PostPraiseView postPraiseCommon;

  @NonNull
  public final ImageView postShare;

  /**
   * postSwitchImg and postSwitchTxt are looked up from the root like every other child, not from
   * inside this container.
   */
  @NonNull
  public final FrameLayout postSwitch;

  @NonNull
  public final ImageView postSwitchImg;

  @NonNull
  public final TextView postSwitchTxt;

  private PostImgtxtBottomBarSideCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView postComment, @NonNull ImageView postMore,
      @NonNull PostPraiseView postPraiseCommon, @NonNull ImageView postShare,
      @NonNull FrameLayout postSwitch, @NonNull ImageView postSwitchImg,
      @NonNull TextView postSwitchTxt) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.postComment = postComment;
    this.postMore = postMore;
    this.postPraiseCommon = postPraiseCommon;
    this.postShare = postShare;
    this.postSwitch = postSwitch;
    this.postSwitchImg = postSwitchImg;
    this.postSwitchTxt = postSwitchTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostImgtxtBottomBarSideCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes take effect only once the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostImgtxtBottomBarSideCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the bar itself; with true it would return
    // parent, and bind would search the wrong view. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.post_imgtxt_bottom_bar_side_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostImgtxtBottomBarSideCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Worked case: bottom_bar, post_comment and post_more are found but post_praise_common is
    // missing. At the break, id still holds R.id.post_praise_common, so the exception names that
    // resource and the later children are never looked up.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.post_comment;
      ImageView postComment = ViewBindings.findChildViewById(rootView, id);
      if (postComment == null) {
        break missingId;
      }

      id = R.id.post_more;
      ImageView postMore = ViewBindings.findChildViewById(rootView, id);
      if (postMore == null) {
        break missingId;
      }

      id = R.id.post_praise_common;
      PostPraiseView postPraiseCommon = ViewBindings.findChildViewById(rootView, id);
      if (postPraiseCommon == null) {
        break missingId;
      }

      id = R.id.post_share;
      ImageView postShare = ViewBindings.findChildViewById(rootView, id);
      if (postShare == null) {
        break missingId;
      }

      id = R.id.post_switch;
      FrameLayout postSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postSwitch == null) {
        break missingId;
      }

      id = R.id.post_switch_img;
      ImageView postSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (postSwitchImg == null) {
        break missingId;
      }

      id = R.id.post_switch_txt;
      TextView postSwitchTxt = ViewBindings.findChildViewById(rootView, id);
      if (postSwitchTxt == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups succeed. So if the root has the
      // wrong type and a child is also missing, the missing child is reported rather than a
      // ClassCastException.
      return new PostImgtxtBottomBarSideCommentBinding((LinearLayout) rootView, bottomBar,
          postComment, postMore, postPraiseCommon, postShare, postSwitch, postSwitchImg,
          postSwitchTxt);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
