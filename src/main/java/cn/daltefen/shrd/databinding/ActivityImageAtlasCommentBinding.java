/*
 * Binds a layout whose root must be a LinearLayout, handing out its container view plus two nested
 * bindings for included sub-layouts. The inflate overloads lead into bind, which checks each id in
 * field order. For each include, bind passes the found view to that include's own bind.
 * Construction is all-or-nothing: either all three children resolve and the holder is built, or an
 * exception naming the missing id is thrown.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.j. Two fields wrap included layouts in their own binding classes
 * rather than holding raw views.
 */
public final class ActivityImageAtlasCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final PostImgtxtBottomBarSideCommentBinding includedBottom;

  @NonNull
  public final LayoutTopBarBinding includedToolbar;

  private ActivityImageAtlasCommentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer,
      @NonNull PostImgtxtBottomBarSideCommentBinding includedBottom,
      @NonNull LayoutTopBarBinding includedToolbar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.includedBottom = includedBottom;
    this.includedToolbar = includedToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageAtlasCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageAtlasCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout parameters.
    // A true flag requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageAtlasCommentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.H4;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.j7;
      View includedBottom = ViewBindings.findChildViewById(rootView, id);
      if (includedBottom == null) {
        break missingId;
      }
      // The included view is bound at once, so any failure inside that nested bind surfaces before
      // R.id.o7 is even looked up.
      PostImgtxtBottomBarSideCommentBinding binding_includedBottom = PostImgtxtBottomBarSideCommentBinding.bind(includedBottom);

      id = R.id.o7;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includedToolbar = LayoutTopBarBinding.bind(includedToolbar);

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityImageAtlasCommentBinding((LinearLayout) rootView, flContainer,
          binding_includedBottom, binding_includedToolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
