/*
 * Binds the item_list_mine_login layout: a FrameLayout root that holds two included layouts, each
 * bound by its own binding class. bind finds login_head and passes it to
 * ItemListMineLoginHeadBinding.bind, then finds login_one_key and passes it to
 * ItemListMineLoginOneKeyBinding.bind. Only then does it build this binding, which stores the two
 * child bindings.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.item_list_mine_login: the user header of the "mine" page, which
 * overlays the signed-in head and the sign-in panel.
 */
public final class ItemListMineLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The head's views, such as loginHead.mineName, are reached through this nested binding.
   */
  @NonNull
  public final ItemListMineLoginHeadBinding loginHead;

  @NonNull
  public final ItemListMineLoginOneKeyBinding loginOneKey;

  private ItemListMineLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ItemListMineLoginHeadBinding loginHead,
      @NonNull ItemListMineLoginOneKeyBinding loginOneKey) {
    this.rootView = rootView;
    this.loginHead = loginHead;
    this.loginOneKey = loginOneKey;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMineLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMineLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_list_mine_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMineLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    missingId: {
      id = R.id.login_head;
      View loginHead = ViewBindings.findChildViewById(rootView, id);
      if (loginHead == null) {
        break missingId;
      }
      // This nested bind runs before login_one_key is looked up, so a missing view inside the
      // head, for example mine_name, is reported by the head's bind even when login_one_key is
      // also absent.
      ItemListMineLoginHeadBinding binding_loginHead = ItemListMineLoginHeadBinding.bind(loginHead);

      id = R.id.login_one_key;
      View loginOneKey = ViewBindings.findChildViewById(rootView, id);
      if (loginOneKey == null) {
        break missingId;
      }
      ItemListMineLoginOneKeyBinding binding_loginOneKey =
          ItemListMineLoginOneKeyBinding.bind(loginOneKey);

      return new ItemListMineLoginBinding((FrameLayout) rootView, binding_loginHead,
          binding_loginOneKey);
    }
    // Reached only when login_head or login_one_key itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
