/*
 * Base for swipe-back fragments that handles view setup, the status bar, a loading overlay and
 * visibility hooks. onCreate stores the context and calls initData. onCreateView inflates
 * getLayoutId, or uses an empty View for 0, and returns the result of K0 on it. onViewCreated then
 * runs bindView, the status-bar setup, swipe-back setup, registerEvents and lastly onViewReady,
 * while onDestroyView calls unregisterEvents first. The show and hide loading methods share one
 * lazily cached child FragmentManager and look up any existing LoadingFragment there before
 * acting. The support visibility callbacks keep userVisible up to date and call onVisible and
 * onInvisible.
 */
package cn.daltefen.shrd.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.base.LoadingView;
import app.dialog.DismissListener;
import app.lifecycle.ActivityTracker;
import app.log.AppLogger;
import app.rx.ShareGate;
import app.toast.ToastUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.dialog.guide.NoviceGuideFragment;
import cn.daltefen.shrd.ui.dialog.loading.LoadingFragment;

import com.gyf.immersionbar.ImmersionBar;

import notification.AudioNotificationManager;

import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * base fragment
 */
public abstract class BaseFragment extends SwipeBackFragment implements LoadingView {
    private static final String TAG = "BaseFragment";
    /**
     * A single static instance returned from onCreateFragmentAnimator, so every subclass uses the
     * same four transition animations unless it overrides that method.
     */
    private static final FragmentAnimator DEFAULT_ANIMATOR =
            new FragmentAnimator(R.anim.f, R.anim.h, R.anim.e, R.anim.g);
    protected ImmersionBar immersionBar;
    protected Context context;
    /**
     * Fallback queue for the post helpers when the fragment has no view; bound to the main looper,
     * so runnables run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled on first use by getCacheFragmentManager2 and kept from then on. It stays null while
     * the fragment has no host, and in that case every loading method returns without doing
     * anything.
     */
    private FragmentManager cachedFragmentManager;
    /**
     * Set by the support visibility callbacks and by setUserVisibleHint, so whichever runs last
     * wins; onMultiWindowModeChanged only reapplies the bar while it is true.
     */
    private boolean userVisible;
    private boolean destroyed;

    /**
     * bind view
     *
     * @param rootView root view
     */
    public void bindView(View rootView) {
        // override
    }

    /** Subclasses register their event subscribers here, once the view is set up. */
    public void registerEvents() {
    }

    /** Undoes registerEvents, when the view goes. */
    public void unregisterEvents() {
    }

    /**
     * 是否已登录
     */
    public final boolean hasLogin() {
        // Always passes true to ShareGate.checkReady; unlike the activity, the fragment has no
        // overload that passes false.
        return ShareGate.checkReady(true);
    }

    /**
     * post delayed
     *
     * @param runnable runnable
     * @param delay    delay
     */
    protected final void postDelayedIfAdded(Runnable runnable, long delay) {
        // Posts on the root view when one exists and on the main handler otherwise. In both cases
        // the runnable is dropped if isAdded() is false when it fires: a fragment removed during a
        // 1000 ms delay never runs it.
        View v = getView();
        if (v != null) {
            v.postDelayed(() -> runIfAddedOnViewDelayed(runnable), delay);
        } else {
            handler.postDelayed(() -> runIfAddedOnHandlerDelayed(runnable), delay);
        }
    }

    private void runIfAddedOnViewDelayed(Runnable runnable) {
        if (isAdded()) {
            runnable.run();
        }
    }

    private void runIfAddedOnHandlerDelayed(Runnable runnable) {
        if (isAdded()) {
            runnable.run();
        }
    }

    /**
     * post
     *
     * @param runnable runnable
     */
    protected final void postIfAdded(Runnable runnable) {
        // Uses the same routing as postDelayedIfAdded with no delay; isAdded() is still checked
        // when the runnable runs, not when it is posted.
        View v = getView();
        if (v != null) {
            v.post(() -> runIfAddedOnView(runnable));
        } else {
            handler.post(() -> runIfAddedOnHandler(runnable));
        }
    }

    private void runIfAddedOnView(Runnable runnable) {
        if (isAdded()) {
            runnable.run();
        }
    }

    private void runIfAddedOnHandler(Runnable runnable) {
        if (isAdded()) {
            runnable.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context is read after super.onCreate through the overridden getContext, and initData
        // runs before any view exists, so initData cannot reach views.
        super.onCreate(savedInstanceState);
        context = getContext();
        initData(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View attachToRoot;
        // getLayoutId is called twice here; 0 yields a bare View so that the rest of the view
        // lifecycle still gets a non-null root.
        if (getLayoutId() != 0) {
            attachToRoot = inflater.inflate(getLayoutId(), container, false);
        } else {
            attachToRoot = new View(inflater.getContext());
        }
        return K0(attachToRoot);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The bar is reapplied each time the fragment becomes visible, because fragments of one
        // activity share its window and its status bar.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // userVisible is set before onVisible is called, so subclasses already see the new state
        // inside the hook.
        userVisible = true;
        onVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        userVisible = false;
        onInvisible();
    }

    protected void initSwipeBack(Bundle savedInstanceState) {
        if (L0()) {
            O0(0f);
            N0(getEdgeLevel());
        }
    }

    /**
     * Override to change the edge level that initSwipeBack passes on; MAX by default.
     */
    protected SwipeBackLayout.EdgeLevel getEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MAX;
    }

    /**
     * Decides only whether onViewCreated attaches the swipe listener; true by default.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return DEFAULT_ANIMATOR;
    }

    protected final void finishFragmentHost() {
        b.finish();
    }

    /**
     * Uses the child FragmentManager, so the loading overlay lives inside this fragment rather
     * than at the activity level. With no host it logs, caches nothing and returns null, and a
     * later call after attachment tries again.
     */
    private FragmentManager getCacheFragmentManager2() {
        if (cachedFragmentManager == null) {
            if (getHost() != null) {
                cachedFragmentManager = getChildFragmentManager();
            } else {
                AppLogger.debugTag(TAG, "getCacheFragmentManager() getHost() == null");
            }
        }
        return cachedFragmentManager;
    }

    /**
     * 初始化数据，在 onCreate 中调用
     *
     * @param savedInstanceState bundle
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 布局 id
     *
     * @return 返回 0 时使用空 View
     */
    protected abstract int getLayoutId();

    /**
     * 是否启用 ImmersionBar
     *
     * @return 默认为 true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initImmersionBarIfEnabled() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * immersionBar 相关
     */
    protected void initImmersionBar() {
        // Assumes immersionBar has been created, which onViewCreated does only when
        // isImmersionBarEnabled() is true.
        immersionBar.init();
    }

    @Override
    public final void showLoadingDialog() {
        showLoadingFragment();
    }

    @Override
    public final void showLoadingDialog(DismissListener dismissListener) {
        showLoadingFragmentWithCallback(dismissListener);
    }

    @Override
    public final void hideLoadingDialog() {
        hideLoadingFragment();
    }

    @Override
    public final void showPromptMsg(int msgResId) {
        ToastUtils.showRes(msgResId);
    }

    @Override
    public final void showPromptMsg(String promptMsg) {
        ToastUtils.show(promptMsg);
    }

    /**
     * Reads the context field stored in onCreate, so it only works after onCreate has run.
     */
    protected int getColorCompat(@ColorRes int colorRes){
        return ContextCompat.getColor(context,colorRes);
    }

    @Override
    public void switchState(int stateId) {
        // Passes null data, so both overloads end in the same check.
        switchState(stateId, null);
    }

    @Override
    public void switchState(int state, Object data) {
        // Only state 4 is handled. A novice guide is shown when the subclass returns a type other
        // than -1 together with non-empty content; with the default type of -1 nothing is shown.
        if (state == 4 && getNoviceGuideType() != -1
                && !TextUtils.isEmpty(getNoviceGuideContent())) {
            NoviceGuideFragment.show(this, getNoviceGuideType(), getNoviceGuideContent());
        }
    }

    @Override
    public boolean viewAdded() {
        // Reports the real attach state, so callers can skip UI work once the fragment has been
        // removed.
        return isAdded();
    }

    private void showLoadingFragment() {
        AppLogger.debugTag(TAG, "showLoading()");
        FragmentManager manager = getCacheFragmentManager2();
        if (manager == null) {
            return;
        }
        // If a LoadingFragment is already in the manager, nothing new is added. Otherwise one is
        // created with false and no dismiss listener.
        LoadingFragment loadingFragment = LoadingFragment.findLoadingFragment(manager);
        if (loadingFragment == null) {
            LoadingFragment.showLoading(manager, LoadingFragment.newInstance(false));
        }
    }

    private void showLoadingFragmentWithCallback(DismissListener dismissListener) {
        AppLogger.debugTag(TAG, "showLoading()");
        FragmentManager manager = getCacheFragmentManager2();
        if (manager == null) {
            return;
        }
        LoadingFragment loadingFragment = LoadingFragment.findLoadingFragment(manager);
        if (loadingFragment == null) {
            // Created with true and given the caller's listener before it is shown; if a loading
            // fragment already exists, this listener is never attached to it.
            loadingFragment = LoadingFragment.newInstance(true);
            loadingFragment.setDismissListener(dismissListener);
            LoadingFragment.showLoading(manager, loadingFragment);
        }
    }

    private void hideLoadingFragment() {
        AppLogger.debugTag(TAG, "hideLoading()");
        FragmentManager manager = getCacheFragmentManager2();
        if (manager == null) {
            return;
        }
        LoadingFragment loadingFragment = LoadingFragment.findLoadingFragment(manager);
        // Hiding when no overlay is shown, or when there is no host, does nothing.
        if (loadingFragment != null) {
            LoadingFragment.dismissLoading(loadingFragment);
        }
    }

    protected AudioNotificationManager getLoadingCallback() {
        return null;
    }

    /**
     * -1 turns the novice guide off in switchState; subclasses return their own type to turn it
     * on.
     */
    protected int getNoviceGuideType() {
        return -1;
    }

    protected String getNoviceGuideContent() {
        return "";
    }

    @Override
    public Context getContext() {
        return b;
    }

    @Override
    public void onDestroy() {
        // ImmersionBar.destroy is called for this fragment only when onViewCreated created the
        // bar.
        super.onDestroy();
        destroyed = true;
        if (isImmersionBarEnabled() && immersionBar != null) {
            ImmersionBar.destroy(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindUI
        bindView(view);
        // The bar is created only here, after the view exists, and initialised at once.
        if (isImmersionBarEnabled()) {
            immersionBar = ImmersionBar.with(this);
            initImmersionBar();
        }
        initSwipeBack(savedInstanceState);
        if (isSwipeBackEnabled()) {
            M0().y(new SwipeBackLayout.OnSwipeListener() {
                @Override
                public void onEdgeTouch(int oritentationMask) {
                    // Only an edge-touch mask of exactly 1 triggers the call; drag progress and
                    // drag state changes are ignored.
                    if (oritentationMask == 1) {
                        F0();
                    }
                }

                @Override
                public void onDragScrolled(float scrollPercent) {
                }

                @Override
                public void onDragStateChange(int state) {
                }
            });
        }
        if (getActivity() != null) {
            getLoadingCallback();
        }
        // registerEvents runs after the views are bound and before onViewReady, which comes last
        // in this method.
        registerEvents();
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, while the view still exists; this pairs with
        // registerEvents in onViewCreated.
        unregisterEvents();
        super.onDestroyView();
        if (getActivity() != null) {
            getLoadingCallback();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // A multi-window change reapplies the bar only for the fragment the user currently sees.
        if (userVisible) {
            initImmersionBarIfEnabled();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        F0();
    }

    protected final void trackActivityLeave(Activity activity) {
        F0();
        if (activity != null) {
            // Finishes every tracked activity of the given activity's class through
            // ActivityTracker; a null activity skips this step.
            ActivityTracker.finishAllOf(activity.getClass());
        }
    }

    protected final void handleBackPressed() {
        b.onBackPressed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps userVisible in step with the older visibility hint as well as the support
        // callbacks.
        userVisible = isVisibleToUser;
    }

    /** Runs at the end of onViewCreated, once the views are bound. */
    public void onViewReady(Bundle savedInstanceState) {
    }

    /** Runs each time the fragment is shown to the user. */
    public void onVisible() {
    }

    /** Runs each time the fragment is hidden from the user. */
    public void onInvisible() {
    }
}
