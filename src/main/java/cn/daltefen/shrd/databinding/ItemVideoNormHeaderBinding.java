/*
 * Binds an item_video_norm_header root to its text views, its container LinearLayout and a nested
 * binding for an included layout. bind looks up the six children in order and, for the include,
 * hands the found view to LayoutShrinkBinding.bind, so callers reach the included views through
 * includedShrink. The inflate overloads only create the tree and delegate to bind, so both paths
 * apply the same checks and yield fully set fields.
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
 * Binding for layout R.layout.item_video_norm_header: the video head: title, author, date and the
 * summary with its expand button.
 */
public final class ItemVideoNormHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleAuthor;

  @NonNull
  public final TextView articleDateSource;

  @NonNull
  public final TextView articleSummary;

  @NonNull
  public final TextView articleTitle;

  /**
   * Holds a binding rather than a view, built from the view found under R.id.included_shrink.
   */
  @NonNull
  public final LayoutShrinkBinding includedShrink;

  @NonNull
  public final LinearLayout layoutContainerShrink;

  private ItemVideoNormHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleAuthor, @NonNull TextView articleDateSource,
      @NonNull TextView articleSummary, @NonNull TextView articleTitle,
      @NonNull LayoutShrinkBinding includedShrink, @NonNull LinearLayout layoutContainerShrink) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleDateSource = articleDateSource;
    this.articleSummary = articleSummary;
    this.articleTitle = articleTitle;
    this.includedShrink = includedShrink;
    this.layoutContainerShrink = layoutContainerShrink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoNormHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoNormHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_norm_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoNormHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The labelled block lets every failed lookup share one error path: break skips the
    // constructor call and leaves id set to the id that failed.
    missingId: {
      id = R.id.article_author;
      TextView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.article_date_source;
      TextView articleDateSource = ViewBindings.findChildViewById(rootView, id);
      if (articleDateSource == null) {
        break missingId;
      }

      id = R.id.article_summary;
      TextView articleSummary = ViewBindings.findChildViewById(rootView, id);
      if (articleSummary == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.included_shrink;
      // The include is found here only as a plain View, because this level needs just its presence
      // before handing it on.
      View includedShrink = ViewBindings.findChildViewById(rootView, id);
      if (includedShrink == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught and leaves this method too, before
      // layout_container_shrink is looked up.
      LayoutShrinkBinding binding_includedShrink = LayoutShrinkBinding.bind(includedShrink);

      id = R.id.layout_container_shrink;
      LinearLayout layoutContainerShrink = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerShrink == null) {
        break missingId;
      }

      return new ItemVideoNormHeaderBinding((LinearLayout) rootView, articleAuthor,
          articleDateSource, articleSummary, articleTitle, binding_includedShrink,
          layoutContainerShrink);
    }
    // If article_title alone is absent, the first three lookups succeed, id is left at
    // R.id.article_title, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
