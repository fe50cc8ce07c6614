/*
 * Binds a ConstraintLayout-rooted screen with twelve named children. Among them are a PDF viewer,
 * a list inside a refresh container, two separate state-switching containers, a view Group and
 * plain View dividers. The inflate overloads inflate R.layout.m unattached, optionally add it to a
 * parent, then call bind. bind resolves the ids in the order the fields are declared and aborts on
 * the first that is not found, so the error always names the earliest missing child in that order.
 * The resulting holder keeps final references and does no further work.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.github.barteksc.pdfviewer.PDFView;
import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout R.layout.m with twelve required child views. Any one of them missing makes
 * bind throw, even if a screen never touches that view.
 */
public final class ActivityMonthlyPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * A second StateSwitchLayout, found under R.id.Y9 and kept apart from stateSwitchLayout, which
   * is found under R.id.Pf.
   */
  @NonNull
  public final StateSwitchLayout loadingStateSwitchLayout;

  /**
   * A ConstraintLayout helper Group; it lays out nothing itself, and visibility set on it applies
   * to the views it references inside the root.
   */
  @NonNull
  public final Group mGroup;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow the field order, and bind passes them by position. Adding a view means
   * updating the fields, this constructor and the call in bind together.
   */
  private ActivityMonthlyPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout container, @NonNull View line, @NonNull View line2,
      @NonNull StateSwitchLayout loadingStateSwitchLayout, @NonNull Group mGroup,
      @NonNull ImageView menu, @NonNull PDFView pdfView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull StateSwitchLayout stateSwitchLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.line = line;
    this.line2 = line2;
    this.loadingStateSwitchLayout = loadingStateSwitchLayout;
    this.mGroup = mGroup;
    this.menu = menu;
    this.pdfView = pdfView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateSwitchLayout = stateSwitchLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthlyPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthlyPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation. With attachToParent true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthlyPdfBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.f0;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.P2;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // line and line2 are typed as plain View, so a view of any type under these ids passes the
      // lookup.
      id = R.id.z9;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.A9;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.Y9;
      StateSwitchLayout loadingStateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ma;
      Group mGroup = ViewBindings.findChildViewById(rootView, id);
      if (mGroup == null) {
        break missingId;
      }

      id = R.id.Ua;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nc;
      // Typed as PDFView. findChildViewById is generic, so a view of another type under R.id.nc
      // fails with ClassCastException at this assignment rather than returning null.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.de;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Jf;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.Pf;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      id = R.id.Gg;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMonthlyPdfBinding((ConstraintLayout) rootView, back, container, line, line2,
          loadingStateSwitchLayout, mGroup, menu, pdfView, recyclerView, smartRefreshLayout,
          stateSwitchLayout, title);
    }
    // id holds whichever of the twelve lookups failed. For example, with back through pdfView
    // found and R.id.de absent, the message names R.id.de.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
