/*
 * Connects an alert dialog layout, R.layout.r0, to its cancel and ok TextViews, a title TextView
 * and a plain View. inflate creates the LinearLayout-rooted tree and adds it to parent if asked.
 * bind then resolves the four children and fails fast if any of them is absent, so a binding that
 * exists always has all four fields set.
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

public final class DialogShowMiniProgramAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleStr;

  /**
   * Typed only as View, so the layout may put any widget under this id and the lookup still
   * succeeds.
   */
  @NonNull
  public final View viewLine;

  private DialogShowMiniProgramAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView ok, @NonNull TextView titleStr,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.titleStr = titleStr;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowMiniProgramAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowMiniProgramAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs; passing
    // true to the inflater would return parent instead.
    View root = inflater.inflate(R.layout.r0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowMiniProgramAlertBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.c1;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.Ob;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.Jg;
      TextView titleStr = ViewBindings.findChildViewById(rootView, id);
      if (titleStr == null) {
        break missingId;
      }

      id = R.id.Hj;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogShowMiniProgramAlertBinding((LinearLayout) rootView, cancel, ok, titleStr,
          viewLine);
    }
    // getResourceName turns the int id into its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
