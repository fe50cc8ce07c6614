/*
 * Holds typed references to the views of the R.layout.D2 layout, whose root is a LinearLayout. The
 * two inflate methods build the view tree and pass it to bind. bind finds each required child by
 * id in a fixed order and stops at the first one it cannot find, throwing a NullPointerException
 * that names that view's resource. The nested head view is wrapped in its own
 * ItemCardModuleHeadBinding. llContainer is not looked up at all but is the root itself, so it and
 * getRoot() return the same object. All fields are final and set once by the private constructor.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCard103Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coupletContainer;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView day;

  @NonNull
  public final View dayLine;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ItemCardModuleHeadBinding itemCardModuleHead;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final View nameLine;

  @NonNull
  public final ShapeableImageView profilePhoto;

  @NonNull
  public final TextView week;

  @NonNull
  public final TextView yearMonth;

  private ItemCard103Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coupletContainer, @NonNull ShapeableImageView cover,
      @NonNull TextView day, @NonNull View dayLine, @NonNull TextView desc,
      @NonNull FrameLayout flContainer, @NonNull ItemCardModuleHeadBinding itemCardModuleHead,
      @NonNull LinearLayout llContainer, @NonNull TextView name, @NonNull View nameLine,
      @NonNull ShapeableImageView profilePhoto, @NonNull TextView week, @NonNull TextView yearMonth) {
    this.rootView = rootView;
    this.coupletContainer = coupletContainer;
    this.cover = cover;
    this.day = day;
    this.dayLine = dayLine;
    this.desc = desc;
    this.flContainer = flContainer;
    this.itemCardModuleHead = itemCardModuleHead;
    this.llContainer = llContainer;
    this.name = name;
    this.nameLine = nameLine;
    this.profilePhoto = profilePhoto;
    this.week = week;
    this.yearMonth = yearMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard103Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCard103Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the check below, so when attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.D2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard103Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared throw below, with id still
    // holding the resource of the missing view. Only a full set of views reaches the return.
    missingId: {
      id = R.id.a3;
      LinearLayout coupletContainer = ViewBindings.findChildViewById(rootView, id);
      if (coupletContainer == null) {
        break missingId;
      }

      id = R.id.b3;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.i3;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.j3;
      View dayLine = ViewBindings.findChildViewById(rootView, id);
      if (dayLine == null) {
        break missingId;
      }

      id = R.id.m3;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.H4;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.J7;
      View itemCardModuleHead = ViewBindings.findChildViewById(rootView, id);
      if (itemCardModuleHead == null) {
        break missingId;
      }
      // The head view is wrapped before the remaining lookups. If name or any later view is
      // missing, this nested binding is built and then dropped when the exception is thrown.
      ItemCardModuleHeadBinding binding_itemCardModuleHead = ItemCardModuleHeadBinding.bind(itemCardModuleHead);

      // There is no lookup here: the root is cast directly, so a root that is not a LinearLayout
      // fails with ClassCastException rather than with the missing-view error.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.vb;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.wb;
      View nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.yd;
      ShapeableImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.nk;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.vk;
      TextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      return new ItemCard103Binding((LinearLayout) rootView, coupletContainer, cover, day, dayLine,
          desc, flContainer, binding_itemCardModuleHead, llContainer, name, nameLine, profilePhoto,
          week, yearMonth);
    }
    // For example, if the view with id R.id.b3 was not found, id still holds that value, and the
    // message ends with the resource name that getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
