/*
 * Turns the item_comment_quote_new layout into an object holding its LinearLayout root and six
 * child views. inflate builds the view tree and passes it to bind, which looks up every child by
 * ID in a fixed order before it constructs the binding. The private constructor only stores what
 * bind found, so each public field is non-null once a binding exists.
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
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;

/**
 * Binding for layout R.layout.item_comment_quote_new: a reply: text with its expand link, time,
 * reply, praise and more.
 */
public final class ItemCommentQuoteNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentExpandMore;

  @NonNull
  public final PostPraiseView commentPostPraise;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final TextView replyComment;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView userComment;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private ItemCommentQuoteNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentExpandMore, @NonNull PostPraiseView commentPostPraise,
      @NonNull ImageView moreMenu, @NonNull TextView replyComment, @NonNull TextView time,
      @NonNull TextView userComment) {
    this.rootView = rootView;
    this.commentExpandMore = commentExpandMore;
    this.commentPostPraise = commentPostPraise;
    this.moreMenu = moreMenu;
    this.replyComment = replyComment;
    this.time = time;
    this.userComment = userComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentQuoteNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentQuoteNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the item root rather than the
    // parent; with attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_comment_quote_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentQuoteNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both comment_expand_more and time were
      // absent, the message would name comment_expand_more, because the first break stops the
      // search.
      id = R.id.comment_expand_more;
      TextView commentExpandMore = ViewBindings.findChildViewById(rootView, id);
      if (commentExpandMore == null) {
        break missingId;
      }

      id = R.id.comment_post_praise;
      PostPraiseView commentPostPraise = ViewBindings.findChildViewById(rootView, id);
      if (commentPostPraise == null) {
        break missingId;
      }

      id = R.id.more_menu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.reply_comment;
      TextView replyComment = ViewBindings.findChildViewById(rootView, id);
      if (replyComment == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type raises a
      // ClassCastException here, after all six children were found.
      return new ItemCommentQuoteNewBinding((LinearLayout) rootView, commentExpandMore,
          commentPostPraise, moreMenu, replyComment, time, userComment);
    }
    // id still holds the ID of the lookup that failed, because each assignment comes before its
    // null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
