/*
 * Exposes the views of the fragment_newsleak layout as typed final fields, so callers reach them
 * without repeated lookups. Both inflate methods inflate the layout and pass its root to bind, and
 * bind can also be given a root that was inflated elsewhere. bind looks up sixteen required
 * children by id in a fixed order. It then either builds the binding from all of them or throws an
 * exception naming the first id it could not find. The root is a FrameLayout, returned by getRoot
 * and also held in leakLayout.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import cn.daltefen.shrd.lib.video.view.VideoPreviewView;
import cn.daltefen.shrd.ui.mine.leaknews.widget.ScrollEditText;

/**
 * The constructor is private and is reached only from bind after every lookup has succeeded, so
 * each instance holds only non-null views.
 */
public final class FragmentNewsleakBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; leakLayout holds the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chooseImage;

  @NonNull
  public final LinearLayout chooseLayout;

  @NonNull
  public final ImageView chooseVideo;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final LinearLayout inputAssist;

  @NonNull
  public final EditText leakContact;

  @NonNull
  public final ScrollEditText leakContent;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout leakLayout;

  @NonNull
  public final VideoPreviewView leakPreview;

  @NonNull
  public final EditText leakTitle;

  @NonNull
  public final TextView topCancel;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView topSubmit;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final RecyclerView videoRecycler;

  /**
   * Stores the views as given, without checking them again, because bind has already rejected any
   * missing one.
   */
  private FragmentNewsleakBinding(@NonNull FrameLayout rootView, @NonNull ImageView chooseImage,
      @NonNull LinearLayout chooseLayout, @NonNull ImageView chooseVideo,
      @NonNull TextView complete, @NonNull TextView count, @NonNull RecyclerView imageRecycler,
      @NonNull LinearLayout inputAssist, @NonNull EditText leakContact,
      @NonNull ScrollEditText leakContent, @NonNull FrameLayout leakLayout,
      @NonNull VideoPreviewView leakPreview, @NonNull EditText leakTitle,
      @NonNull TextView topCancel, @NonNull FrameLayout topLayout, @NonNull TextView topSubmit,
      @NonNull TextView topTitle, @NonNull RecyclerView videoRecycler) {
    this.rootView = rootView;
    this.chooseImage = chooseImage;
    this.chooseLayout = chooseLayout;
    this.chooseVideo = chooseVideo;
    this.complete = complete;
    this.count = count;
    this.imageRecycler = imageRecycler;
    this.inputAssist = inputAssist;
    this.leakContact = leakContact;
    this.leakContent = leakContent;
    this.leakLayout = leakLayout;
    this.leakPreview = leakPreview;
    this.leakTitle = leakTitle;
    this.topCancel = topCancel;
    this.topLayout = topLayout;
    this.topSubmit = topSubmit;
    this.topTitle = topTitle;
    this.videoRecycler = videoRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the layout_ attributes on the root are ignored and the root
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentNewsleakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root by hand, because LayoutInflater
   * returns the parent rather than the layout's own root when it attaches. Passing the parent
   * still lets the inflater build layout params suited to it. When attachToParent is true, parent
   * must not be null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentNewsleakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newsleak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss. For example, if leak_title is absent, every view before it has
   * been found, the views after it are never searched, and the error names leak_title.
   */
  @NonNull
  public static FragmentNewsleakBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.choose_image;
      // findChildViewById searches the children of the root and returns null when no view has the
      // id. Its result is cast to the declared type on assignment, so a view of another type under
      // this id throws ClassCastException.
      ImageView chooseImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseImage == null) {
        break missingId;
      }

      id = R.id.choose_layout;
      LinearLayout chooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.choose_video;
      ImageView chooseVideo = ViewBindings.findChildViewById(rootView, id);
      if (chooseVideo == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image_recycler;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.input_assist;
      LinearLayout inputAssist = ViewBindings.findChildViewById(rootView, id);
      if (inputAssist == null) {
        break missingId;
      }

      id = R.id.leak_contact;
      EditText leakContact = ViewBindings.findChildViewById(rootView, id);
      if (leakContact == null) {
        break missingId;
      }

      id = R.id.leak_content;
      ScrollEditText leakContent = ViewBindings.findChildViewById(rootView, id);
      if (leakContent == null) {
        break missingId;
      }

      // No lookup is made here: the root itself becomes this field. A root that is not a
      // FrameLayout makes the cast throw ClassCastException instead of the missing-view error.
      FrameLayout leakLayout = (FrameLayout) rootView;

      id = R.id.leak_preview;
      VideoPreviewView leakPreview = ViewBindings.findChildViewById(rootView, id);
      if (leakPreview == null) {
        break missingId;
      }

      id = R.id.leak_title;
      EditText leakTitle = ViewBindings.findChildViewById(rootView, id);
      if (leakTitle == null) {
        break missingId;
      }

      id = R.id.top_cancel;
      TextView topCancel = ViewBindings.findChildViewById(rootView, id);
      if (topCancel == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_submit;
      TextView topSubmit = ViewBindings.findChildViewById(rootView, id);
      if (topSubmit == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.video_recycler;
      RecyclerView videoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoRecycler == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the root is cast again for the
      // rootView field.
      return new FragmentNewsleakBinding((FrameLayout) rootView, chooseImage, chooseLayout,
          chooseVideo, complete, count, imageRecycler, inputAssist, leakContact, leakContent,
          leakLayout, leakPreview, leakTitle, topCancel, topLayout, topSubmit, topTitle,
          videoRecycler);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here with the layout entry's name, rather than later as an unexplained
    // null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
