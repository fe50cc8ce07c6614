/*
 * Gives typed access to the four TextViews of an inflated item_card118_neg layout: name,
 * organization, state and time, under a LinearLayout root. Instances come only from bind, reached
 * either directly or through the inflate overloads. Each field is set once in the private
 * constructor.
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

/**
 * Binding for layout R.layout.item_card118_neg: a sign-in record: meeting, state, organizer and
 * time.
 */
public final class ItemCard118NegBinding implements ViewBinding {
  /**
   * The same object that inflate returned or that was passed to bind, returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView organization;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  private ItemCard118NegBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView organization, @NonNull TextView state, @NonNull TextView time) {
    this.rootView = rootView;
    this.name = name;
    this.organization = organization;
    this.state = state;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard118NegBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root has no parent and no
    // parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard118NegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card118_neg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard118NegBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Each step assigns id, looks the child up under rootView and breaks on null. Example: with
    // name and organization found but state missing, id is R.id.state when the block exits, and
    // time is skipped.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast of the root to LinearLayout is the last step that can
      // still fail.
      return new ItemCard118NegBinding((LinearLayout) rootView, name, organization, state, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
