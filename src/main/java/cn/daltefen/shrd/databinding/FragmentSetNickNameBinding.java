/*
 * Binds the set-nickname layout: a LinearLayout root holding a confirm button, a nickname field, a
 * title and skip views, each exposed as a final non-null field. inflate parses the layout and
 * hands its root to bind. bind looks up every child by id and returns the binding only if all five
 * are found; otherwise it throws, naming the first missing one.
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

public final class FragmentSetNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText inputNickName;

  @NonNull
  public final TextView skip;

  @NonNull
  public final LinearLayout skipContainer;

  @NonNull
  public final TextView title;

  private FragmentSetNickNameBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull EditText inputNickName, @NonNull TextView skip, @NonNull LinearLayout skipContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.inputNickName = inputNickName;
    this.skip = skip;
    this.skipContainer = skipContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root. Passing the parent
    // still lets the inflater create matching layout params for it.
    View root = inflater.inflate(R.layout.c2, parent, false);
    // Calling this with attachToParent true and a null parent would call addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNickNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores its id in id before the lookup, so on a break the last value written is
      // exactly the id that failed. If the nickname field is missing, for example, id still equals
      // R.id.W7 when the block ends.
      id = R.id.U2;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.W7;
      EditText inputNickName = ViewBindings.findChildViewById(rootView, id);
      if (inputNickName == null) {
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

      id = R.id.Vh;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must itself be a LinearLayout for
      // this cast to work.
      return new FragmentSetNickNameBinding((LinearLayout) rootView, confirm, inputNickName, skip,
          skipContainer, title);
    }
    // Resolves the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
