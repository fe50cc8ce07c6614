/*
 * Binds R.layout.n6, whose root is a LinearLayout, and exposes its one required child, the qrCode
 * ImageView. inflate builds the tree and calls bind, which throws a NullPointerException naming
 * the id when that child cannot be found.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

public final class NewCommonShareHotNewsAndQrCodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrCode;

  private NewCommonShareHotNewsAndQrCodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qrCode) {
    this.rootView = rootView;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCommonShareHotNewsAndQrCodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCommonShareHotNewsAndQrCodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root that bind expects; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.n6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCommonShareHotNewsAndQrCodBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.Md when the error path is reached.
    missingId: {
      id = R.id.Md;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child lookup succeeds, so a missing qrCode
      // is reported before any cast problem.
      return new NewCommonShareHotNewsAndQrCodBinding((LinearLayout) rootView, qrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
