/*
 * Wraps a small card's bottom row, a LinearLayout holding the single TextView small_card_node, so
 * callers reach that text as a typed field. inflate builds the row and hands its root to bind,
 * which fails with a named exception if the text is absent.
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
 * Binding for layout R.layout.layout_small_card_bottom: the bottom row of a small card: its channel
 * name.
 */
public final class LayoutSmallCardBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smallCardNode;

  private LayoutSmallCardBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smallCardNode) {
    this.rootView = rootView;
    this.smallCardNode = smallCardNode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallCardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the XML root are not applied and the row stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallCardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the row itself for bind; adding it to parent follows only when asked.
    View root = inflater.inflate(R.layout.layout_small_card_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallCardBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.small_card_node;
      TextView smallCardNode = ViewBindings.findChildViewById(rootView, id);
      if (smallCardNode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new LayoutSmallCardBottomBinding((LinearLayout) rootView, smallCardNode);
    }
    // small_card_node is the only lookup that can fail, so any message here ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
