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

/**
 * Binding for layout R.layout.view_live_time, a <merge>: the date and time of a live entry. Its
 * views land in the layout that includes it, so bind takes that layout's root.
 */
public final class ViewLiveTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final TextView lhTime;

  private ViewLiveTimeBinding(@NonNull View rootView, @NonNull LinearLayout layoutDate,
      @NonNull TextView lhTime) {
    this.rootView = rootView;
    this.layoutDate = layoutDate;
    this.lhTime = lhTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a <merge>: its views are added straight into parent, which then stands as
   * the root.
   */
  @NonNull
  public static ViewLiveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_live_time, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLiveTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.lh_time;
      TextView lhTime = ViewBindings.findChildViewById(rootView, id);
      if (lhTime == null) {
        break missingId;
      }

      return new ViewLiveTimeBinding(rootView, layoutDate, lhTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
