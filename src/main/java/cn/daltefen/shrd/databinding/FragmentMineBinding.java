/*
 * Binds the fragment_mine layout, rooted at a FrameLayout, to twenty-three final references. One
 * of them is a nested binding for an included sub-layout rather than a view. inflate builds the
 * view tree and hands its root to bind. bind walks the required ids in the same order as the
 * fields and fills the instance only after every id resolves; otherwise it throws, naming the
 * first absent id. The fields are public and final, so callers read views straight off the
 * instance for as long as that tree is in use.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.BetterNestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.widget.text.SongYaTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aboutThepaper;

  @NonNull
  public final LinearLayout accountSecurity;

  @NonNull
  public final TextView cache;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout collection;

  @NonNull
  public final LinearLayout history;

  /**
   * Unlike the other fields, this is a binding rather than a view. It exposes the children of the
   * sub-layout found under included_user.
   */
  @NonNull
  public final ItemListMineLoginBinding includedUser;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout messageItem;

  @NonNull
  public final View messageRedPoint;

  @NonNull
  public final LinearLayout mineComment;

  @NonNull
  public final LinearLayout opinionFeedback;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout privacySetting;

  @NonNull
  public final LinearLayout pushSetting;

  @NonNull
  public final TextView pushTxt2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final BetterNestedScrollView scrollView;

  @NonNull
  public final SongYaTextView settingItem;

  @NonNull
  public final View stateBar;

  @NonNull
  public final View topBgLayout;

  @NonNull
  public final ImageView tvMessage;

  @NonNull
  public final LinearLayout userInstructions;

  /**
   * Arguments follow the field order exactly. Many share the LinearLayout type, so swapping two of
   * them would still compile but would wire the wrong views.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aboutThepaper,
      @NonNull LinearLayout accountSecurity, @NonNull TextView cache,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout collection,
      @NonNull LinearLayout history, @NonNull ItemListMineLoginBinding includedUser,
      @NonNull LinearLayout llFollow, @NonNull LinearLayout messageItem,
      @NonNull View messageRedPoint, @NonNull LinearLayout mineComment,
      @NonNull LinearLayout opinionFeedback, @NonNull LinearLayout optionsLayout,
      @NonNull LinearLayout privacySetting, @NonNull LinearLayout pushSetting,
      @NonNull TextView pushTxt2, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull BetterNestedScrollView scrollView, @NonNull SongYaTextView settingItem,
      @NonNull View stateBar, @NonNull View topBgLayout, @NonNull ImageView tvMessage,
      @NonNull LinearLayout userInstructions) {
    this.rootView = rootView;
    this.aboutThepaper = aboutThepaper;
    this.accountSecurity = accountSecurity;
    this.cache = cache;
    this.clearCache = clearCache;
    this.collection = collection;
    this.history = history;
    this.includedUser = includedUser;
    this.llFollow = llFollow;
    this.messageItem = messageItem;
    this.messageRedPoint = messageRedPoint;
    this.mineComment = mineComment;
    this.opinionFeedback = opinionFeedback;
    this.optionsLayout = optionsLayout;
    this.privacySetting = privacySetting;
    this.pushSetting = pushSetting;
    this.pushTxt2 = pushTxt2;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.settingItem = settingItem;
    this.stateBar = stateBar;
    this.topBgLayout = topBgLayout;
    this.tvMessage = tvMessage;
    this.userInstructions = userInstructions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is detached and the root layout params from the
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the layout's root element is not a FrameLayout, the final cast in bind throws
    // ClassCastException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent. For example, with both
      // cache and history missing, the break happens at cache and the message names cache.
      id = R.id.aboutThepaper;
      LinearLayout aboutThepaper = ViewBindings.findChildViewById(rootView, id);
      if (aboutThepaper == null) {
        break missingId;
      }

      id = R.id.account_security;
      LinearLayout accountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurity == null) {
        break missingId;
      }

      id = R.id.cache;
      TextView cache = ViewBindings.findChildViewById(rootView, id);
      if (cache == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.collection;
      LinearLayout collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.included_user;
      // Looked up as a plain View because only its presence is checked here. Its typed children
      // are resolved by ItemListMineLoginBinding.bind on the next line.
      View includedUser = ViewBindings.findChildViewById(rootView, id);
      if (includedUser == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates from here unchanged, before llFollow
      // and the later ids are checked.
      ItemListMineLoginBinding binding_includedUser = ItemListMineLoginBinding.bind(includedUser);

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.messageItem;
      LinearLayout messageItem = ViewBindings.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }

      id = R.id.message_red_point;
      View messageRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (messageRedPoint == null) {
        break missingId;
      }

      id = R.id.mineComment;
      LinearLayout mineComment = ViewBindings.findChildViewById(rootView, id);
      if (mineComment == null) {
        break missingId;
      }

      id = R.id.opinion_feedback;
      LinearLayout opinionFeedback = ViewBindings.findChildViewById(rootView, id);
      if (opinionFeedback == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.privacySetting;
      LinearLayout privacySetting = ViewBindings.findChildViewById(rootView, id);
      if (privacySetting == null) {
        break missingId;
      }

      id = R.id.pushSetting;
      LinearLayout pushSetting = ViewBindings.findChildViewById(rootView, id);
      if (pushSetting == null) {
        break missingId;
      }

      id = R.id.push_txt2;
      TextView pushTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (pushTxt2 == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A view of another class under this id fails with ClassCastException at this assignment,
      // not with the missing-view message. The same R.id.refresh_layout is looked up in
      // FragmentMineCollectBinding, where it must be a BetterSmartRefreshLayout instead.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      BetterNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_item;
      SongYaTextView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.state_bar;
      View stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.top_bg_layout;
      View topBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBgLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      ImageView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.userInstructions;
      LinearLayout userInstructions = ViewBindings.findChildViewById(rootView, id);
      if (userInstructions == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The nested binding, not the raw
      // included view, is what gets stored.
      return new FragmentMineBinding((FrameLayout) rootView, aboutThepaper, accountSecurity, cache,
          clearCache, collection, history, binding_includedUser, llFollow, messageItem,
          messageRedPoint, mineComment, opinionFeedback, optionsLayout, privacySetting,
          pushSetting, pushTxt2, refreshLayout, scrollView, settingItem, stateBar, topBgLayout,
          tvMessage, userInstructions);
    }
    // getResourceName returns the full package:type/entry form; for example, it ends in
    // id/top_bg_layout when that view is absent. An id with no resource entry would instead throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
