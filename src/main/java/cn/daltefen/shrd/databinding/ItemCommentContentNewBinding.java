/*
 * Gives typed access to the eleven child views of an inflated item_comment_content_new layout
 * under a LinearLayout root. They include a nested RecyclerView, the app's PostPraiseView, a
 * Material ShapeableImageView and a FrameLayout container. Callers get it from inflate, which
 * inflates detached, optionally attaches to the parent and calls bind, or from bind on an existing
 * root. bind resolves the children one by one in a fixed order and returns a binding only when
 * every one is present; otherwise it throws, naming the first one it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for layout R.layout.item_comment_content_new: a comment: avatar, name and mark, the more
 * menu, the text with its expand link, time, praise, the replies and the divider.
 */
public final class ItemCommentContentNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the root, not the root itself; it is found by R.id.comment_card_layout
   * like the other children.
   */
  @NonNull
  public final LinearLayout commentCardLayout;

  @NonNull
  public final TextView commentExpandMore;

  /**
   * Held as a plain View, so any view class can carry the comment_line id, and only View methods
   * are reachable.
   */
  @NonNull
  public final View commentLine;

  @NonNull
  public final PostPraiseView commentPostPraise;

  @NonNull
  public final FrameLayout moreMenuContainer;

  /**
   * Only the RecyclerView instance is bound; this class does not set its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView userComment;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userVip;

  private ItemCommentContentNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentCardLayout, @NonNull TextView commentExpandMore,
      @NonNull View commentLine, @NonNull PostPraiseView commentPostPraise,
      @NonNull FrameLayout moreMenuContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView time, @NonNull TextView userComment, @NonNull ShapeableImageView userIcon,
      @NonNull TextView userName, @NonNull ImageView userVip) {
    this.rootView = rootView;
    this.commentCardLayout = commentCardLayout;
    this.commentExpandMore = commentExpandMore;
    this.commentLine = commentLine;
    this.commentPostPraise = commentPostPraise;
    this.moreMenuContainer = moreMenuContainer;
    this.recyclerView = recyclerView;
    this.time = time;
    this.userComment = userComment;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userVip = userVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentContentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller adds the root somewhere itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate's result the new root even when parent is given, so bind
    // below receives the comment view and not the parent.
    View root = inflater.inflate(R.layout.item_comment_content_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentContentNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Eleven lookups run in a fixed order, each setting id first. For example, if user_icon is
    // absent after the first eight succeed, the break leaves id at R.id.user_icon, user_name and
    // user_vip are never tried, and the message names user_icon.
    missingId: {
      id = R.id.comment_card_layout;
      LinearLayout commentCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentCardLayout == null) {
        break missingId;
      }

      id = R.id.comment_expand_more;
      TextView commentExpandMore = ViewBindings.findChildViewById(rootView, id);
      if (commentExpandMore == null) {
        break missingId;
      }

      id = R.id.comment_line;
      View commentLine = ViewBindings.findChildViewById(rootView, id);
      if (commentLine == null) {
        break missingId;
      }

      id = R.id.comment_post_praise;
      PostPraiseView commentPostPraise = ViewBindings.findChildViewById(rootView, id);
      if (commentPostPraise == null) {
        break missingId;
      }

      id = R.id.more_menu_container;
      FrameLayout moreMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_comment;
      TextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_vip;
      ImageView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      // Once all eleven children are found, the cast of the root to LinearLayout is the only step
      // left that can fail.
      return new ItemCommentContentNewBinding((LinearLayout) rootView, commentCardLayout,
          commentExpandMore, commentLine, commentPostPraise, moreMenuContainer, recyclerView, time,
          userComment, userIcon, userName, userVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
