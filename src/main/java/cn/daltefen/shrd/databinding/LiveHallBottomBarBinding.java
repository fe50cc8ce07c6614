package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;

/**
 * Binding for layout R.layout.live_hall_bottom_bar, a <merge>: the live bottom bar with the comment
 * input, praise, share and more. Its views land in the layout that includes it, so bind takes that
 * layout's root.
 */
public final class LiveHallBottomBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fhcEdit;

  @NonNull
  public final ImageView postMore;

  @NonNull
  public final PostPraiseView postPraise;

  @NonNull
  public final ImageView postShare;

  private LiveHallBottomBarBinding(@NonNull View rootView, @NonNull TextView fhcEdit,
      @NonNull ImageView postMore, @NonNull PostPraiseView postPraise,
      @NonNull ImageView postShare) {
    this.rootView = rootView;
    this.fhcEdit = fhcEdit;
    this.postMore = postMore;
    this.postPraise = postPraise;
    this.postShare = postShare;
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
  public static LiveHallBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.live_hall_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveHallBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.fhc_edit;
      TextView fhcEdit = ViewBindings.findChildViewById(rootView, id);
      if (fhcEdit == null) {
        break missingId;
      }

      id = R.id.post_more;
      ImageView postMore = ViewBindings.findChildViewById(rootView, id);
      if (postMore == null) {
        break missingId;
      }

      id = R.id.post_praise;
      PostPraiseView postPraise = ViewBindings.findChildViewById(rootView, id);
      if (postPraise == null) {
        break missingId;
      }

      id = R.id.post_share;
      ImageView postShare = ViewBindings.findChildViewById(rootView, id);
      if (postShare == null) {
        break missingId;
      }

      return new LiveHallBottomBarBinding(rootView, fhcEdit, postMore, postPraise, postShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
