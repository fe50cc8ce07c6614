/*
 * Base screen built on a swipe-back activity that subclasses customise through overridable hooks.
 * onCreate runs a fixed order: create the status bar helper, pin the font scale, set the content
 * view from getLayoutId, then bindView, the bar setup, onInitData, swipe-back setup and push
 * start. Lifecycle callbacks keep the started, resumed and destroyed flags that the has* getters
 * return. The font scale is held at 1.0 both at creation and on each configuration change.
 * Analytics follow resume and pause, and the back key first tries to close a pop-up ad layout.
 */
package cn.daltefen.shrd.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;
import app.audio.AudioPlaybackManager;
import app.base.LoadingView;
import app.dialog.DismissListener;
import app.launch.LaunchSwitcher;
import app.lifecycle.ActivityTracker;
import app.rx.RxHelper;
import app.rx.ShareGate;
import app.toast.ToastUtils;

import cn.daltefen.shrd.lib.push.PushHelper;
import cn.daltefen.shrd.ui.advertise.view.onPop.OnPopAdUtils;

import com.gyf.immersionbar.ImmersionBar;

import notification.AudioNotificationManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;

import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * base activity
 */
public abstract class BaseActivity extends SwipeBackActivity implements LoadingView {
    /**
     * Only created when isImmersionBarEnabled() returns true; initImmersionBar calls init on it
     * without a check, so every caller sits behind that same test.
     */
    protected ImmersionBar immersionBar;
    /**
     * Both flags are written before the matching super call, so hasStarted and hasResumed already
     * report the new state while the superclass callback runs.
     */
    private boolean started;
    private boolean resumed;
    /**
     * Set once in onDestroy and never reset; the delayed-post helpers ask the framework's
     * isDestroyed() instead of reading this flag.
     */
    private boolean destroyed;
    /**
     * Fallback queue for postDelayedIfAlive when there is no window yet; bound to the main looper,
     * so the runnable runs on the UI thread whichever thread posted it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Backed by an ArrayList, so the same manager can be registered twice, and each
     * unRegisterOnTouchListener call removes only one entry.
     */
    public ArrayList<AudioNotificationManager> mOnActivityTouchListeners = new ArrayList<>();

    /**
     * 固定字体缩放为 1.0
     */
    private void resetFontScale() {
        // Changes the shared Configuration from super.getResources() in place and pushes it back,
        // so sp text ignores the system setting: with a system scale of 1.3, 16sp renders as 16sp
        // rather than 20.8sp.
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.fontScale = 1.0f;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump here, before any layout is inflated, so every
        // inflation in this activity passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * bind view
     *
     * @param rootView root view
     */
    public void bindView(View rootView) {
    }

    /**
     * 是否启用分析helper
     */
    public boolean enableAnalyticsHelper() {
        return true;
    }

    /**
     * 页面统计逻辑
     */
    private void trackPage() {
        ActivityTracker.trackPage(getClass());
    }

    /**
     * 是否启用消息推送
     */
    public boolean enablePushHelper() {
        return true;
    }

    /**
     * 登录后执行
     */
    public final void loginRun(Runnable runnable) {
        // Whether the runnable runs now, later or never is decided entirely by
        // ShareGate.runWhenReady.
        ShareGate.runWhenReady(runnable);
    }

    public final boolean hasLogin() {
        return ShareGate.checkReady(true);
    }

    public final boolean hasLogin(boolean showDialog) {
        return ShareGate.checkReady(showDialog);
    }

    /**
     * post delayed
     *
     * @param runnable runnable
     * @param delay    delay
     */
    protected final void postDelayedIfAlive(Runnable runnable, long delay) {
        // Posts on the decor view when a window exists and on the main handler otherwise. Either
        // way the runnable is skipped if isDestroyed() is true when the delay expires: a 500 ms
        // post followed by finish and destruction never runs.
        Window w = this.getWindow();
        if (w != null) {
            w.getDecorView().postDelayed(() -> runIfNotDestroyed(runnable), delay);
        } else {
            mainHandler.postDelayed(() -> runIfNotDestroyedFromHandler(runnable), delay);
        }
    }

    private void runIfNotDestroyed(Runnable runnable) {
        if (!isDestroyed()) {
            runnable.run();
        }
    }

    private void runIfNotDestroyedFromHandler(Runnable runnable) {
        if (!isDestroyed()) {
            runnable.run();
        }
    }

    public final boolean hasDestroyed() {
        return destroyed;
    }

    public final boolean hasStarted() {
        return started;
    }

    public final boolean hasResumed() {
        return resumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bar is created once before super.onCreate and again after setContentView, so the
        // instance kept for later use is the one made after the content view exists.
        if (isImmersionBarEnabled()) {
            immersionBar = ImmersionBar.with(this);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before inflation, so the layout is inflated with a font
        // scale of 1.0.
        resetFontScale();
        // A layout id of 0 skips setContentView, but bindView and the later steps still run.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            if (isImmersionBarEnabled()) {
                immersionBar = ImmersionBar.with(this);
            }
        }
        // bindView receives the decor view rather than the inflated layout, so subclasses look
        // their views up across the whole window.
        bindView(getWindow().getDecorView());
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // onInitData runs after the views are bound and the bar is initialised, and before
        // swipe-back setup and push start.
        onInitData(savedInstanceState);
        initSwipeBack(savedInstanceState);
        if (enablePushHelper()) {
            PushHelper.startPush(this);
        }
    }

    protected void initSwipeBack(Bundle savedInstanceState) {
        setSwipeBackEnable(f());
        // The edge level comes from getEdgeLevel, which subclasses can override; it is MAX by
        // default.
        setEdgeLevel(getEdgeLevel());
    }

    protected SwipeBackLayout.EdgeLevel getEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MAX;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState bundle
     */
    protected void onInitData(Bundle savedInstanceState) {
    }

    /**
     * Called twice during onCreate, so it must return the same value on both calls; 0 means no
     * content view is set.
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

    public void initImmersionBarExt() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * immersionBar 相关
     */
    protected void initImmersionBar() {
        // Assumes immersionBar exists, which onCreate only guarantees when isImmersionBarEnabled()
        // is true.
        immersionBar.init();
    }

    /**
     * The loading-dialog methods do nothing at the activity level; BaseFragment provides a working
     * overlay.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingDialog(DismissListener dismissListener) {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showPromptMsg(int msgResId) {
        ToastUtils.showRes(msgResId);
    }

    @Override
    public void showPromptMsg(String promptMsg) {
        ToastUtils.show(promptMsg);
    }

    /**
     * Formats the resource with args through getString: a resource "%1$d items" with 3 shows "3
     * items".
     */
    public void showPromptMsg(int resId, Object... args) {
        ToastUtils.show(getString(resId, args));
    }

    @Override
    public void switchState(int stateId) {
    }

    @Override
    public void switchState(int state, Object data) {
    }

    @Override
    public boolean viewAdded() {
        // An activity always counts as added, whereas the fragment version asks isAdded().
        return true;
    }

    /**
     * 注册OnTouchListener
     *
     * @param manager 监听器
     */
    public final void registerOnTouchListener(@NonNull AudioNotificationManager manager) {
        mOnActivityTouchListeners.add(manager);
    }

    /**
     * 注销注册的OnTouchListener
     *
     * @param manager 监听器
     */
    public final void unRegisterOnTouchListener(AudioNotificationManager manager) {
        mOnActivityTouchListeners.remove(manager);
    }

    /**
     * 分发触摸事件；已注册监听器时分发失败并抛出异常
     *
     * @param event MotionEvent
     * @return if motion event be consumed
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Iterator<AudioNotificationManager> iterator = mOnActivityTouchListeners.iterator();
        if (iterator.hasNext()) {
            throw new NullPointerException();
        }

        // Each touch is reported to AudioPlaybackManager before normal dispatch, and the
        // superclass decides whether the event is consumed.
        AudioPlaybackManager.onActivityTouch(event, this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
        if (enableAnalyticsHelper()) {
            AnalyticsHelper.onResume(this);
        }
        // Runs on every resume, so a page coming back to the front can be tracked again.
        schedulePageTrack();
    }

    protected void schedulePageTrack() {
        if (shouldTrackPage()) {
            // Tracking fires after a 300 ms delay through RxHelper; shouldTrackPage returns false
            // by default, so nothing is tracked unless a subclass opts in.
            RxHelper.delayMillis(300L, this::trackPage);
        }
    }

    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
        if (enableAnalyticsHelper()) {
            AnalyticsHelper.onPause(this);
        }
    }

    @Override
    protected void onStart() {
        started = true;
        // Checked on every start, including a return from the background, before super.onStart
        // runs.
        LaunchSwitcher.getInstance().checkShowWelcomeAd();
        super.onStart();
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Set first so that code running inside super.onDestroy already sees hasDestroyed() as
        // true; the bar is reset afterwards.
        destroyed = true;
        super.onDestroy();
        if (isImmersionBarEnabled() && immersionBar != null) {
            immersionBar.reset();
        }
    }

    /**
     * 固定 fontScale 为 1.0
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Writes 1.0 into the incoming configuration before the superclass sees it, so changing
        // the system font size while the screen is open does not rescale its text.
        newConfig.fontScale = 1.0f;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 处理 OnPop 广告的返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when removeOnPopAdLayout reports that it removed something; other
        // keys, and a back press with no ad, take the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && OnPopAdUtils.removeOnPopAdLayout(this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
