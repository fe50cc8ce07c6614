/*
 * Turns the item_draft_requlation layout into a binding with its LinearLayout root and four
 * TextViews. inflate builds the tree, attaches it if asked, and calls bind. bind resolves tv_name,
 * tv_participate, tv_see_details and tv_time in that order and only then constructs the binding,
 * so a partly filled instance is never made.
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
 * Binding for layout R.layout.item_draft_requlation: a draft regulation: name, time, and join or
 * details.
 */
public final class ItemDraftRequlationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvParticipate;

  @NonNull
  public final TextView tvSeeDetails;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind with all four views found, so every public field is non-null.
   */
  private ItemDraftRequlationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvParticipate, @NonNull TextView tvSeeDetails, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvParticipate = tvParticipate;
    this.tvSeeDetails = tvSeeDetails;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftRequlationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftRequlationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root; attaching afterwards by hand
    // means a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.item_draft_requlation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftRequlationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      // For a layout that lacked tv_see_details, the first two lookups pass and the third breaks,
      // so the message names tv_see_details and tv_time is never checked.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_participate;
      TextView tvParticipate = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipate == null) {
        break missingId;
      }

      id = R.id.tv_see_details;
      TextView tvSeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeDetails == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemDraftRequlationBinding((LinearLayout) rootView, tvName, tvParticipate,
          tvSeeDetails, tvTime);
    }
    // getResourceName returns the package:type/entry form, and that string is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
