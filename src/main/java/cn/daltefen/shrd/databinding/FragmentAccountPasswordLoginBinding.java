/*
 * Binds a form layout, R.layout.w0, rooted in a LinearLayout, to five views: a SongYaTextView, two
 * TextViews and two EditTexts. inflate builds the tree, and bind finds each child in a fixed order
 * and throws as soon as one is missing. The binding holds only the views, so callers read the
 * EditText contents and attach any handling to confirm or forgetPassword.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.text.SongYaTextView;

public final class FragmentAccountPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SongYaTextView confirm;

  @NonNull
  public final TextView forgetPassword;

  /**
   * inputPassword and inputPhone are found by the ids R.id.B7 and R.id.C7. Swapping those ids in
   * the layout would swap which EditText each field refers to, and no error would be raised.
   */
  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final TextView title;

  private FragmentAccountPasswordLoginBinding(@NonNull LinearLayout rootView,
      @NonNull SongYaTextView confirm, @NonNull TextView forgetPassword,
      @NonNull EditText inputPassword, @NonNull EditText inputPhone, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.forgetPassword = forgetPassword;
    this.inputPassword = inputPassword;
    this.inputPhone = inputPhone;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.w0, parent, false);
    if (attachToParent) {
      // With attachToParent true, root is added to parent before bind runs, so if bind then
      // throws, the inflated view remains attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPasswordLoginBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.J2;
      SongYaTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.W4;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.B7;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.C7;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      // R.id.Gg is the same constant that DialogSwitchFlavorBinding uses for its title. Each
      // binding searches only under its own root, so the shared id never picks up a view from the
      // other layout.
      id = R.id.Gg;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAccountPasswordLoginBinding((LinearLayout) rootView, confirm,
          forgetPassword, inputPassword, inputPhone, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
