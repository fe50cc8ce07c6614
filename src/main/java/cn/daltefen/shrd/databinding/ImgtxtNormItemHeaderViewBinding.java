/*
 * Binds the article header layout: a LinearLayout with three text views and an included user block
 * that gets its own nested binding. inflate produces the view tree and passes it to bind. bind
 * checks the three text views and then the include in that order. Once all are found, it wraps the
 * include with LayoutCommonUserBinding.bind and builds the header binding from the results. A
 * missing view stops the process with an exception naming its resource id.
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
 * Binding for layout R.layout.imgtxt_norm_item_header_view: the article head: title, author row,
 * source and time.
 */
public final class ImgtxtNormItemHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleAuthor;

  @NonNull
  public final TextView articleTime;

  @NonNull
  public final TextView articleTitle;

  /**
   * Not a view but the binding built over the included layout's root, so its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutCommonUserBinding includedUser;

  private ImgtxtNormItemHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleAuthor, @NonNull TextView articleTime,
      @NonNull TextView articleTitle, @NonNull LayoutCommonUserBinding includedUser) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleTime = articleTime;
    this.articleTitle = articleTitle;
    this.includedUser = includedUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgtxtNormItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgtxtNormItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the header's own root; when attachToParent is
    // set, addView attaches it instead.
    View root = inflater.inflate(R.layout.imgtxt_norm_item_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgtxtNormItemHeaderViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // The order of lookups decides the message: if both article_time and article_title are
      // missing, only article_time is reported.
      id = R.id.article_author;
      TextView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.article_time;
      TextView articleTime = ViewBindings.findChildViewById(rootView, id);
      if (articleTime == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.included_user;
      // The include is looked up by its own id as a plain View; its inner views are left to the
      // nested bind below.
      View includedUser = ViewBindings.findChildViewById(rootView, id);
      if (includedUser == null) {
        break missingId;
      }
      // Runs only after every lookup above has succeeded. Its result is stored in place of the raw
      // included view.
      LayoutCommonUserBinding binding_includedUser = LayoutCommonUserBinding.bind(includedUser);

      return new ImgtxtNormItemHeaderViewBinding((LinearLayout) rootView, articleAuthor,
          articleTime, articleTitle, binding_includedUser);
    }
    // id is the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
