/*
 * Binds the layout R.layout.u6: a LinearLayout root holding a TextView with id cc, exposed as
 * otherMethodLogin. Inflation always ends in bind, which looks up that child and throws if it is
 * absent, so a returned binding never holds a null view.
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

public final class OtherMethodLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otherMethodLogin;

  private OtherMethodLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView otherMethodLogin) {
    this.rootView = rootView;
    this.otherMethodLogin = otherMethodLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMethodLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The id is stored before the lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.cc;
      TextView otherMethodLogin = ViewBindings.findChildViewById(rootView, id);
      if (otherMethodLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new OtherMethodLoginBinding((LinearLayout) rootView, otherMethodLogin);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OtherMethodLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMethodLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attaching happens after inflation and only on request; a true attachToRoot with a null
    // parent throws NullPointerException here.
    View root = inflater.inflate(R.layout.u6, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }
}
