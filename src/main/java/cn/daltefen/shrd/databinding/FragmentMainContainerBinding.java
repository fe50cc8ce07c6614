/*
 * Holds typed references to the views of the fragment_main_container layout, so callers can skip
 * repeated lookups. A caller can inflate the layout through either inflate overload, both of which
 * end in bind, or pass an already inflated root to bind directly. bind looks up six required child
 * views in a fixed order and builds the instance only when all of them are found. Otherwise it
 * throws, naming the first absent id. Every reference is final and set once in the private
 * constructor, so an instance stays tied to the view tree it was bound to.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.GrayFrameLayout;

public final class FragmentMainContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnMine;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final GrayFrameLayout mainBar;

  @NonNull
  public final LinearLayout toolbarSearchLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentMainContainerBinding(@NonNull LinearLayout rootView, @NonNull View btnMine,
      @NonNull FrameLayout container, @NonNull ImageView homeLogo,
      @NonNull GrayFrameLayout mainBar, @NonNull LinearLayout toolbarSearchLayout, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnMine = btnMine;
    this.container = container;
    this.homeLogo = homeLogo;
    this.mainBar = mainBar;
    this.toolbarSearchLayout = toolbarSearchLayout;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build fitting layout params, and attaching is
    // done separately below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_mine;
      View btnMine = ViewBindings.findChildViewById(rootView, id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.main_bar;
      GrayFrameLayout mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = R.id.toolbar_search_layout;
      LinearLayout toolbarSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchLayout == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new FragmentMainContainerBinding((LinearLayout) rootView, btnMine, container, homeLogo,
          mainBar, toolbarSearchLayout, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
