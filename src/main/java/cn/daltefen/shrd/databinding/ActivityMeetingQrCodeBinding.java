/*
 * Binds the meeting code page's root and its included top bar. inflate builds the layout, and bind
 * wraps the include found under R.id.title_bar_from_strd in a LayoutTopBarBinding, throwing with
 * that id's name if the include is absent.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.activity_meeting_qr_code: the top bar over the meeting code.
 */
public final class ActivityMeetingQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the include's binding, so the top bar's children are reached through its fields rather
   * than found again.
   */
  @NonNull
  public final LayoutTopBarBinding titleBarFromStrd;

  private ActivityMeetingQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTopBarBinding titleBarFromStrd) {
    this.rootView = rootView;
    this.titleBarFromStrd = titleBarFromStrd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The check below adds the root only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_meeting_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingQrCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.title_bar_from_strd;
      View titleBarFromStrd = ViewBindings.findChildViewById(rootView, id);
      if (titleBarFromStrd == null) {
        break missingId;
      }
      // The include is bound only after its view is found. Any view missing inside it throws from
      // LayoutTopBarBinding.bind rather than from the check here.
      LayoutTopBarBinding binding_titleBarFromStrd = LayoutTopBarBinding.bind(titleBarFromStrd);

      // The only success path. With a single lookup, the id used in the message below is always
      // R.id.title_bar_from_strd.
      return new ActivityMeetingQrCodeBinding((LinearLayout) rootView, binding_titleBarFromStrd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
