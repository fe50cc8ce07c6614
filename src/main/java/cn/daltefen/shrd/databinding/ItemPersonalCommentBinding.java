/*
 * Wraps an item_personal_comment row: a LinearLayout root and six text views, tv_comment,
 * tv_content, tv_reply_type, tv_tag, tv_time and tv_zai. bind looks them up in that order and
 * constructs the binding only after all six are found. The inflate overloads create the tree and
 * hand its root to bind. The resulting public final fields give callers direct access to the row's
 * text views.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_personal_comment: my comment, what it was on, and when and
 * where.
 */
public final class ItemPersonalCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReplyType;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvZai;

  private ItemPersonalCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment,
      @NonNull TextView tvContent, @NonNull TextView tvReplyType, @NonNull TextView tvTag,
      @NonNull TextView tvTime, @NonNull TextView tvZai) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvReplyType = tvReplyType;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvZai = tvZai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach here, so the value returned is the row root; a non-null parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.item_personal_comment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Lookups stop at the first gap. If tv_comment, tv_content and tv_reply_type are present but
    // tv_tag is absent, id is left at R.id.tv_tag and tv_time and tv_zai are not searched.
    missingId: {
      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reply_type;
      TextView tvReplyType = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyType == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_zai;
      TextView tvZai = ViewBindings.findChildViewById(rootView, id);
      if (tvZai == null) {
        break missingId;
      }

      // Every argument after the root is a TextView, so the order here must match the
      // constructor's parameter order exactly; a swap compiles and binds the wrong fields.
      return new ItemPersonalCommentBinding((LinearLayout) rootView, tvComment, tvContent,
          tvReplyType, tvTag, tvTime, tvZai);
    }
    // The name from getResourceName has package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
