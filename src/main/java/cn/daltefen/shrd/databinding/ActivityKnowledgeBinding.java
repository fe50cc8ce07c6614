/*
 * Binds a LinearLayout-rooted screen made of an included header, a list, a pull-to-refresh
 * container and a state-switching container, exposing each as a final field. Both inflate
 * overloads inflate R.layout.k without attaching and then defer to bind. bind resolves the
 * children in a fixed order, header first, and stops at the first absent id. The header is exposed
 * as its own binding object, built from the view found under R.id.k, rather than as a raw view.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout R.layout.k: a header include, a list, a refresh layout and a state layout,
 * all required.
 */
public final class ActivityKnowledgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityDefaultHeadBinding activityDefaultHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  private ActivityKnowledgeBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityDefaultHeadBinding activityDefaultHead,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull StateSwitchLayout stateSwitchLayout) {
    this.rootView = rootView;
    this.activityDefaultHead = activityDefaultHead;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateSwitchLayout = stateSwitchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters from parent
    // without being added to it; the optional addView below then attaches it.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKnowledgeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.k;
      // Fetched as a plain View and handed to ActivityDefaultHeadBinding.bind, which returns the
      // typed header binding.
      View activityDefaultHead = ViewBindings.findChildViewById(rootView, id);
      if (activityDefaultHead == null) {
        break missingId;
      }
      ActivityDefaultHeadBinding binding_activityDefaultHead = ActivityDefaultHeadBinding.bind(activityDefaultHead);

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

      return new ActivityKnowledgeBinding((LinearLayout) rootView, binding_activityDefaultHead,
          recyclerView, smartRefreshLayout, stateSwitchLayout);
    }
    // Only reached by a break; id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
