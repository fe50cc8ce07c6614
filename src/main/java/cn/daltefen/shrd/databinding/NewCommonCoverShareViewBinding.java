/*
 * Binds R.layout.m6, a FrameLayout-rooted view with two ImageViews, a ShareSongTextView and a
 * ShareSongYaTextView, to public fields. inflate creates the tree and hands it to bind, which
 * finds image, logo, time and title by id in that order and constructs the binding only when all
 * four are found. The first missing child is reported by resource name in a NullPointerException.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.sharesdk.widget.ShareSongTextView;
import cn.daltefen.shrd.sharesdk.widget.ShareSongYaTextView;

public final class NewCommonCoverShareViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ShareSongTextView time;

  @NonNull
  public final ShareSongYaTextView title;

  private NewCommonCoverShareViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull ImageView logo, @NonNull ShareSongTextView time,
      @NonNull ShareSongYaTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.logo = logo;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCommonCoverShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCommonCoverShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.m6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCommonCoverShareViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it names the view that failed; with logo
    // absent, the message carries R.id.ha and time and title are never searched.
    missingId: {
      id = R.id.D6;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ha;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.Fg;
      // findChildViewById is generic, so the result is typed by this assignment; a view under
      // R.id.Fg of another class fails here with ClassCastException.
      ShareSongTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.Gg;
      ShareSongYaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewCommonCoverShareViewBinding((FrameLayout) rootView, image, logo, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
