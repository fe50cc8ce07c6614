/*
 * Holds typed references to the five child views of the set-new-password layout and to its
 * LinearLayout root, so callers reach the confirm button, hint, password field and skip views
 * without their own lookups. Both inflate overloads parse the layout and pass its root to bind,
 * which finds each child by id and builds the instance. bind can also be called directly on a view
 * that is already inflated. Once built, every field is final and non-null.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class FragmentSetNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView inputHint;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final TextView skip;

  @NonNull
  public final LinearLayout skipContainer;

  private FragmentSetNewPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull TextView inputHint, @NonNull EditText inputPassword, @NonNull TextView skip,
      @NonNull LinearLayout skipContainer) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.inputHint = inputHint;
    this.inputPassword = inputPassword;
    this.skip = skip;
    this.skipContainer = skipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here because inflating with attach true would return the parent rather than the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.b2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNewPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.U2;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.V7;
      TextView inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.X7;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.Cg;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.Dg;
      LinearLayout skipContainer = ViewBindings.findChildViewById(rootView, id);
      if (skipContainer == null) {
        break missingId;
      }

      // Lookups run in field order, so if the button is found but the hint is absent, the block is
      // left with id holding the hint's id and the exception names that view. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentSetNewPasswordBinding((LinearLayout) rootView, confirm, inputHint,
          inputPassword, skip, skipContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
