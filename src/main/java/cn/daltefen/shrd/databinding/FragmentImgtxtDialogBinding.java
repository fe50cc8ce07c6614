/*
 * Inflates R.layout.fragment_imgtxt_dialog and exposes its LinearLayout root with six required
 * children, found by the ids cancel, collect, collect_img, collect_txt, content_layout and
 * feedback. Both inflate overloads route to bind, which builds the binding only after all six
 * lookups succeed and otherwise throws a NullPointerException, so no public field is ever null.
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

/**
 * Binding for layout R.layout.fragment_imgtxt_dialog: the more-tools sheet with collect and
 * feedback, and cancel.
 */
public final class FragmentImgtxtDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout collect;

  @NonNull
  public final ImageView collectImg;

  @NonNull
  public final TextView collectTxt;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout feedback;

  private FragmentImgtxtDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout collect, @NonNull ImageView collectImg, @NonNull TextView collectTxt,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout feedback) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.collect = collect;
    this.collectImg = collectImg;
    this.collectTxt = collectTxt;
    this.contentLayout = contentLayout;
    this.feedback = feedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgtxtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgtxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout root itself rather than the parent, which
    // bind requires. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_imgtxt_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgtxtDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Lookups follow the order cancel, collect, collect_img, collect_txt, content_layout,
    // feedback. If collect_txt and feedback are both missing, the break at collect_txt ends the
    // search and feedback is never checked.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.collect;
      LinearLayout collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.collect_img;
      ImageView collectImg = ViewBindings.findChildViewById(rootView, id);
      if (collectImg == null) {
        break missingId;
      }

      id = R.id.collect_txt;
      TextView collectTxt = ViewBindings.findChildViewById(rootView, id);
      if (collectTxt == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new FragmentImgtxtDialogBinding((LinearLayout) rootView, cancel, collect, collectImg,
          collectTxt, contentLayout, feedback);
    }
    // id still holds the lookup that broke out. getResourceName returns it in the form
    // package:type/entry, so the message ends in, for example, id/feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
