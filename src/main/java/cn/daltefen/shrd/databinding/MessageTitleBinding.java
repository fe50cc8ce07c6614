/*
 * Binds the views of R.layout.j6, whose root is a FrameLayout, to typed public fields. The inflate
 * overloads build the view tree and hand it to bind. bind looks up six children by id in a fixed
 * order, reuses the root as titleBarFrame, and builds the binding only when every lookup succeeds.
 * The first missing child stops the lookups and turns into a NullPointerException naming that
 * child's resource id.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class MessageTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView messageMark;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBarFrame;

  @NonNull
  public final RelativeLayout toolBarContainer;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final View viewControl;

  private MessageTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView messageMark, @NonNull TextView title,
      @NonNull FrameLayout titleBarFrame, @NonNull RelativeLayout toolBarContainer,
      @NonNull TextView tvRead, @NonNull View viewControl) {
    this.rootView = rootView;
    this.back = back;
    this.messageMark = messageMark;
    this.title = title;
    this.titleBarFrame = titleBarFrame;
    this.toolBarContainer = toolBarContainer;
    this.tvRead = tvRead;
    this.viewControl = viewControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding root afterwards keeps root as the layout's own root, which
    // bind expects; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.j6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on break it still names the view not found; if back and
    // messageMark are found but title is not, the message uses R.id.Gg and the later lookups never
    // run.
    missingId: {
      id = R.id.f0;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.Xa;
      TextView messageMark = ViewBindings.findChildViewById(rootView, id);
      if (messageMark == null) {
        break missingId;
      }

      id = R.id.Gg;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // titleBarFrame is the root itself, not a looked-up child, so it can never take the error
      // path and it equals getRoot().
      FrameLayout titleBarFrame = (FrameLayout) rootView;

      id = R.id.Og;
      RelativeLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      id = R.id.ai;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.Fj;
      View viewControl = ViewBindings.findChildViewById(rootView, id);
      if (viewControl == null) {
        break missingId;
      }

      return new MessageTitleBinding((FrameLayout) rootView, back, messageMark, title, titleBarFrame,
          toolBarContainer, tvRead, viewControl);
    }
    // Reached only through a break; getResourceName turns the last int id tried into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
