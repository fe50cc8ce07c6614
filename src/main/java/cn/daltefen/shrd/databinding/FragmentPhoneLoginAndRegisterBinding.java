/*
 * Exposes the five required views of the fragment_phone_login_and_register layout, whose root is a
 * LinearLayout, as typed final fields. inflate inflates the layout, adds it to a parent if asked,
 * and hands the root to bind. bind looks up each view by id and builds the binding, or throws an
 * exception naming the first id it could not find.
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

/**
 * Built only by bind after all five lookups succeed, so each field is non-null.
 */
public final class FragmentPhoneLoginAndRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SongYaTextView confirm;

  @NonNull
  public final TextView getVerificationCode;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final EditText inputVerificationCode;

  @NonNull
  public final TextView title;

  private FragmentPhoneLoginAndRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull SongYaTextView confirm, @NonNull TextView getVerificationCode,
      @NonNull EditText inputPhone, @NonNull EditText inputVerificationCode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.getVerificationCode = getVerificationCode;
    this.inputPhone = inputPhone;
    this.inputVerificationCode = inputVerificationCode;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are ignored and it stays detached.
   */
  @NonNull
  public static FragmentPhoneLoginAndRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root manually, so bind gets the layout root
   * rather than the parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentPhoneLoginAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_login_and_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss. For example, if input_phone is absent,
   * confirm and get_verification_code were found, the remaining two ids are never searched, and
   * the error names input_phone.
   */
  @NonNull
  public static FragmentPhoneLoginAndRegisterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.confirm;
      SongYaTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.get_verification_code;
      TextView getVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (getVerificationCode == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_verification_code;
      EditText inputVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (inputVerificationCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPhoneLoginAndRegisterBinding((LinearLayout) rootView, confirm,
          getVerificationCode, inputPhone, inputVerificationCode, title);
    }
    // The stored id is turned into its package:type/entry name, which is then carried in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
