/*
 * Holds typed references to the channel sheet's views under a ConstraintLayout root: edit, save
 * and close controls, a description, the two channel lists and a Group. bind resolves the seven
 * views in order and returns the binding only when all exist. The first one it cannot find ends
 * binding with a NullPointerException naming its id.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.f0: the channel sheet: my channels with edit, save and close, then
 * the hidden channels, which mGroup shows or hides together.
 */
public final class DialogHomeChannelBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout, the type bind casts the given root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView hideRecyclerView;

  /**
   * A Group is a View in the hierarchy, so it is found by id like the others. It holds no children
   * itself but refers to other views by id.
   */
  @NonNull
  public final Group mGroup;

  @NonNull
  public final TextView myDesc;

  @NonNull
  public final RecyclerView showRecyclerView;

  private DialogHomeChannelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnEdit,
      @NonNull TextView btnSave, @NonNull ImageView close, @NonNull RecyclerView hideRecyclerView,
      @NonNull Group mGroup, @NonNull TextView myDesc, @NonNull RecyclerView showRecyclerView) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.close = close;
    this.hideRecyclerView = hideRecyclerView;
    this.mGroup = mGroup;
    this.myDesc = myDesc;
    this.showRecyclerView = showRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root. If attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.f0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeChannelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Each lookup assigns id before searching, so when a null result breaks out here, id names the
    // view that was missing.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hide_recycler_view;
      RecyclerView hideRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hideRecyclerView == null) {
        break missingId;
      }

      // The Group is required like any other child; a layout without m_group fails binding at this
      // step.
      id = R.id.m_group;
      Group mGroup = ViewBindings.findChildViewById(rootView, id);
      if (mGroup == null) {
        break missingId;
      }

      id = R.id.my_desc;
      TextView myDesc = ViewBindings.findChildViewById(rootView, id);
      if (myDesc == null) {
        break missingId;
      }

      id = R.id.show_recycler_view;
      RecyclerView showRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (showRecyclerView == null) {
        break missingId;
      }

      return new DialogHomeChannelBinding((ConstraintLayout) rootView, btnEdit, btnSave, close,
          hideRecyclerView, mGroup, myDesc, showRecyclerView);
    }
    // Only reached via a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
