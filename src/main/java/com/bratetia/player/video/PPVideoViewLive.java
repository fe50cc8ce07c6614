/*
 * Plays live or direct video with a danmaku overlay from the DanmakuFlameMaster library and
 * supports switching to fullscreen. The danmaku view, its parser, a queue and a
 * CompositeDisposable are created lazily in initDanmaku the first time danmaku is shown. After
 * that, a one-second RxJava interval moves one queued item at a time into the view, and
 * clearDanmaku empties the queue and cancels the interval. Player state callbacks show, pause,
 * hide or resume the overlay, and whether danmaku is on is kept in SharedPreferences and shown by
 * a toggle. Entering and leaving fullscreen change layout, view id, orientation and text size, and
 * swap the visibility listener and play-listener list with a saved set.
 */
package com.bratetia.player.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.R;
import com.bratetia.player.source.DanmakuItem;
import com.bratetia.player.source.DanmakuQueue;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.controller.DrawHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.log.AppLogger;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import player.PlayerUtils;

/**
 * The raw HashMap construction in initDanmaku is why the lint warning is suppressed.
 */
@SuppressLint("UseSparseArrays")
public class PPVideoViewLive extends PPVideoView implements DrawHandler.Callback {

    private DanmakuContext danmakuContext;
    private IDanmakus danmakuParser;
    /**
     * Holds items waiting for the one-second emitter; created in initDanmaku, so methods that
     * touch it run only after the danmaku view exists.
     */
    private DanmakuQueue danmakuQueue;
    private CompositeDisposable disposables;
    private DanmakuListener danmakuListener;
    private FullscreenListener fullscreenListener;
    /**
     * Swapped with the active bottom visibility listener on each fullscreen change, so the normal
     * and fullscreen states each keep their own.
     */
    protected BottomVisibilityListener savedListener = PlayerUtils.createVisibilityListener();
    /**
     * Swapped with playListeners on each fullscreen change; listeners added while in fullscreen
     * live only in that set.
     */
    protected ArrayList savedList = new ArrayList();
    /**
     * Passed into the danmaku context in initDanmaku; setDanmakuDuration changes it.
     */
    private float durationScale = 2.1f;
    /**
     * Keeps the normal id while the view takes R.id.fullscreen_view, and is restored by
     * exitFullscreen.
     */
    private int savedViewId = 0;

    protected ImageView danmakuToggle;
    private DanmakuView danmakuView;

    public PPVideoViewLive(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Callers reach this only after checking the danmaku view, so the queue already exists.
     * Clearing the composite cancels the emitter and still allows new subscriptions.
     */
    private void clearDanmaku() {
        danmakuQueue.clear();
        if (disposables != null) {
            disposables.clear();
        }
        notifyDanmakuState(false);
    }

    /**
     * Each object is created only if missing, so a later call after releaseDanmaku reuses the
     * parser, queue, context and disposables. The context settings and view preparation run again
     * on each call.
     */
    private void initDanmaku() {
        danmakuView = this.findViewById(R.id.danmaku_view);
        if (danmakuParser == null) {
            danmakuParser = new Danmakus();
        }
        if (danmakuQueue == null) {
            danmakuQueue = new DanmakuQueue(100);
        }
        if (danmakuContext == null) {
            danmakuContext = DanmakuContext.a();
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        HashMap maxLines = new HashMap(1);
        maxLines.put(1, 2);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap(2);
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // The current durationScale is applied here together with the two maps.
        danmakuContext.n(2, 4.0F).q(false).t(durationScale).s(maxLines).i(overlappingEnablePair).m(0);
        danmakuView.setCallback(this);
        danmakuView.j(true);
        // The view is prepared from the shared parser collection built by createDanmakuAdapter.
        danmakuView.y(createDanmakuAdapter(), danmakuContext);
    }

    /**
     * Runs once, 100ms after startDanmakuOnPlay; if playback has not started by then the overlay
     * is hidden again.
     */
    private void onTimerTick(Long interval) {
        if (!isStarted()) {
            this.hideDanmaku();
        }
    }

    /**
     * Called each second by startTimer; when the queue returns null nothing is added for that
     * tick.
     */
    private void emitDanmaku(Long interval) {
        DanmakuItem item = danmakuQueue.get();
        if (item != null) {
            addDanmaku(item);
        }
    }

    private void notifyDanmakuState(boolean shown) {
        if (danmakuListener != null) {
            if (shown) {
                danmakuListener.onDanmakuShown();
            } else {
                danmakuListener.onDanmakuHidden();
            }
        }
    }

    private void releaseDanmaku() {
        if (danmakuView != null) {
            danmakuView.z();
            danmakuView = null;
            clearDanmaku();
        }
    }

    /**
     * Swapping twice restores the originals, so enter and exit must stay paired; exitFullscreen
     * only swaps when the view is fullscreen.
     */
    private void swapListeners() {
        // swap listeners between the normal and the fullscreen state
        BottomVisibilityListener tmpVisibility = bottomVisibilityListener;
        bottomVisibilityListener = savedListener;
        savedListener = tmpVisibility;

        ArrayList tmpList = playListeners;
        playListeners = savedList;
        savedList = tmpList;
    }

    /**
     * Acts only when the view exists and both of its state checks pass. With danmaku disabled,
     * only the emitter restarts, without showing the overlay.
     */
    private void resumeDanmaku() {
        if (danmakuView != null && danmakuView.r() && danmakuView.q()) {
            danmakuView.B();//继续播放
            if (this.isDanmakuEnabled()) {
                this.showDanmaku();
            } else {
                this.startTimer();
            }
        }
    }

    /**
     * The subscription joins the composite so that clearDanmaku or onBuffering can cancel it. Each
     * call adds one more interval, and listeners are told danmaku is shown.
     */
    private void startTimer() {
        Disposable subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::emitDanmaku);
        disposables.add(subscribe);
        notifyDanmakuState(true);
    }

    /**
     * Needed after the fullscreen flag flips, because items already on screen keep the size they
     * were created with.
     */
    private void updateDanmakuTextSize() {
        if (danmakuView == null || danmakuView.getCurrentVisibleDanmakus() == null) {
            return;
        }
        for (BaseDanmaku item : (Collection<BaseDanmaku>) danmakuView.getCurrentVisibleDanmakus().collection()) {
            // The size comes from the current fullscreen state, and each item is handed back to
            // the view so the change takes effect.
            item.textSize = getDanmakuTextSize();
            danmakuView.o(item, true);
        }
    }

    /**
     * The fullscreen flag is set before updateDanmakuTextSize, so the larger size is used. The
     * listener swap comes last.
     */
    @Override
    public PPVideoView enterFullscreen() {
        boolean isSystemBarsVisible = PlayerUtils.isLandscape(context);
        // Display-cutout mode exists only on API 28 and later; 2 is the platform value
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER.
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = 2;
            ((Activity) context).getWindow().setAttributes(lp);
            findViewById(R.id.video_root).setFitsSystemWindows(true);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        videoContainer.requestLayout();
        // The content view's tag points at this player so it can be found while fullscreen;
        // exitFullscreen clears it.
        PlayerUtils.getContentView(context).setTag(R.id.fullscreen_view, this);
        // Saved before setId replaces it, and exitFullscreen restores it.
        savedViewId = getId();
        setId(R.id.fullscreen_view);
        setTag(R.id.tag_landscape, isSystemBarsVisible);
        fullscreen = true;
        backButton.setVisibility(View.VISIBLE);
        setFullscreenShrinkButton(this);
        PlayerUtils.setRequestedOrientation(context, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (this.fullscreenListener != null) {
            this.fullscreenListener.onFullscreenChanged(true);
        }
        updateDanmakuTextSize();//横屏 需要更新弹幕样式
        swapListeners();
        return this;
    }




    @Override
    public void updateTimer(DanmakuTimer danmakuTimer) {
        AppLogger.debugTag("PPVideoViewLive", "updateTimer");
    }

    /**
     * Does nothing when the danmaku view has been released or the item is null.
     */
    public void addDanmaku(DanmakuItem item) {
        if (danmakuView == null || item == null) {
            return;
        }
        // The context's style is updated first so that the item can take its draw style from it.
        danmakuContext.y.d(1, this.danmakuContext);
        item.setDrawStyle(this.danmakuContext.y.g);
        item.paddingPx = PlayerUtils.dpToPx(context, 1f);
        item.offsetY = 0;
        item.syncEnabled = true;
        item.setTime(danmakuView.getCurrentTime());//弹幕时间与弹幕视图的当前时间同步
        item.textSize = getDanmakuTextSize();
        // Locally sent items get a different color from other users' items.
        item.textColor = getColorRes(item.isLocal() ? R.color.danmaku_self : R.color.danmaku_other);
        item.strokeColor = getColorRes(R.color.danmaku_stroke);//描边颜色
        item.strokeWidth = 0;//描边宽度
        danmakuView.i(item);//添加弹幕

    }

    /**
     * The overlay starts right away; the 100ms timer then checks whether playback is really
     * running.
     */
    protected void startDanmakuOnPlay() {
        this.showDanmaku();
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    @Override
    public void drawingFinished() {
        AppLogger.debugTag("PPVideoViewLive", "drawingFinished");
    }

    /**
     * Returns 23sp in fullscreen and 18sp otherwise, converted to pixels.
     */
    private float getDanmakuTextSize() {
        return PlayerUtils.spToPx(context, this.isFullscreen() ? 23f : 18f);
    }

    /**
     * Does nothing unless the view is fullscreen, which keeps the listener swap paired with
     * enterFullscreen.
     */
    @Override
    public void exitFullscreen() {
        if (this.isFullscreen()) {
            if (Build.VERSION.SDK_INT >= 28) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // 1 is the platform value LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
                lp.layoutInDisplayCutoutMode = 1;
                ((Activity) context).getWindow().setAttributes(lp);
                View root = findViewById(R.id.video_root);
                //退出全屏后清除全屏状态下的设置\恢复基层布局
                root.setFitsSystemWindows(false);
                root.setPadding(0, 0, 0, 0);
            }
            // Reads the Boolean stored by enterFullscreen; unboxing throws if that tag is absent.
            boolean isSystemBarsVisible = (Boolean) getTag(R.id.tag_landscape);
            if (isSystemBarsVisible) {
                PlayerUtils.showSystemBars(context);
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            videoContainer.requestLayout();
            PlayerUtils.getContentView(context).setTag(R.id.fullscreen_view, null);
            // Gives back the id held before fullscreen.
            setId(savedViewId);
            fullscreen = false;
            backButton.setVisibility(View.GONE);
            setNormalExpandButton(this);
            PlayerUtils.setRequestedOrientation(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.fullscreenListener != null) {
                this.fullscreenListener.onFullscreenChanged(false);
            }
            updateDanmakuTextSize();//恢复正常尺寸
            swapListeners();
        }
    }

    /**
     * Stops the view and clears queued items and the emitter; used on completion, on error and
     * when the toggle is switched off.
     */
    protected void pauseDanmaku() {
        if (danmakuView != null) {
            danmakuView.m();
            clearDanmaku();
        }
    }

    /**
     * Cancelling the existing intervals first keeps showDanmaku from stacking a second one-second
     * emitter.
     */
    @Override
    public void onBuffering() {
        super.onBuffering();
        if (isDanmakuEnabled()) {
            danmakuToggle.setSelected(true);
            if (disposables != null) {
                disposables.clear();
            }
            this.showDanmaku();
        }
    }

    /**
     * Defaults to true when nothing has been saved yet; the same file and key are written by
     * setDanmakuDisplay.
     */
    protected boolean loadDanmakuPreference() {
        SharedPreferences preferences = context.getSharedPreferences("name_danmaku", Context.MODE_PRIVATE);
        return preferences.getBoolean("key_danmaku", true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.danmaku_toggle) {
            // The toggle's new state decides whether danmaku starts or pauses, and that choice is
            // then saved as the preference.
            boolean isSelected = !danmakuToggle.isSelected();
            danmakuToggle.setSelected(isSelected);
            if (isSelected) {
                this.startDanmakuOnPlay();//开启弹幕
                onDanmakuStart();
            } else {
                this.pauseDanmaku();//暂停弹幕
                onDanmakuHide();
            }
            setDanmakuDisplay(isSelected);//保存
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.pauseDanmaku();
    }

    /**
     * Base detach runs first; the danmaku view is released only when not fullscreen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // keep the danmaku view while in fullscreen
        if (!isFullscreen()) {
            this.releaseDanmaku();
        }
    }

    @Override
    public void onError() {
        super.onError();
        this.pauseDanmaku();
    }

    /**
     * In fullscreen the parent's height is forced to EXACTLY, so an AT_MOST 1080 spec becomes
     * EXACTLY 1080.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isFullscreen()) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.hideDanmaku();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.resumeDanmaku();
    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {
        AppLogger.debugTag("PPVideoViewLive", "danmakuShown");
    }

    /**
     * Acts only when the view passes its state check, then clears queued items and the emitter.
     */
    protected void hideDanmaku() {
        if (danmakuView != null && danmakuView.r()) {
            danmakuView.v();
            clearDanmaku();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        danmakuToggle = (ImageView) findViewById(R.id.danmaku_toggle);
        danmakuToggle.setOnClickListener(this);
    }

    /**
     * apply() writes the value asynchronously.
     */
    protected void setDanmakuDisplay(boolean enable) {
        SharedPreferences preferences = context.getSharedPreferences("name_danmaku", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("key_danmaku", enable).apply();
    }


    /**
     * The duration is divided by 3800; for example 7600 gives 2.0. The new scale applies at once
     * if the context exists, and otherwise initDanmaku picks it up.
     */
    public void setDanmakuDuration(long duration) {
        durationScale = duration / 3800f;
        if (danmakuContext != null) {
            danmakuContext.t(durationScale);
        }
    }

    public interface DanmakuListener {
        void onDanmakuHidden();

        void onDanmakuShown();
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreenState);
    }

    /**
     * Passing true shows the live layout and hides the time labels and seek bar; passing false
     * does the opposite.
     */
    public void setLiveLayout(boolean usingLive) {
        findViewById(R.id.live_layout).setVisibility(usingLive ? View.VISIBLE : View.GONE);
        currentTimeText.setVisibility(usingLive ? View.GONE : View.VISIBLE);
        durationText.setVisibility(usingLive ? View.GONE : View.VISIBLE);
        seekBar.setVisibility(usingLive ? View.GONE : View.VISIBLE);
    }

    /**
     * mediaType 0 selects the live layout. The toggle is visible only when mediaType is 0 and
     * danmakuEnabled is false.
     */
    public void setUpLive(String url, int mediaType, boolean danmakuEnabled) {
        setUp(url);
        this.setMediaType(mediaType);
        boolean isDirect = mediaType == 0;
        danmakuToggle.setVisibility(!isDirect || danmakuEnabled ? View.GONE : View.VISIBLE);
        setLiveLayout(isDirect);
    }

    /**
     * The view is created on first use, and the one-second emitter starts each time this is
     * called.
     */
    protected void showDanmaku() {
        if (danmakuView == null) {
            this.initDanmaku();
        }
        danmakuView.C();
        this.startTimer();
    }

    protected void onDanmakuHide() {

    }

    protected void onDanmakuStart() {

    }

    /**
     * Needs both a visible toggle and the saved preference to be true.
     */
    protected boolean isDanmakuEnabled() {
        return danmakuToggle.getVisibility() == View.VISIBLE && this.loadDanmakuPreference();
    }

    /**
     * The parser hands the view the shared collection held in danmakuParser; items are added later
     * through addDanmaku.
     */
    private BaseDanmakuParser createDanmakuAdapter() {
        return new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return danmakuParser;
            }


        };
    }

    public PPVideoViewLive(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The media type starts at 0, the value setUpLive treats as live.
     */
    public PPVideoViewLive(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PlayerUtils.init();
        this.setMediaType(0);
    }

    /**
     * Draw-handler callback for when the danmaku view has finished preparing; it calls danmakuView
     * directly, so that view must exist.
     */
    @Override
    public void prepared() {
        danmakuView.E();
    }

    /**
     * Sets the expand icon on the given player's shrink button; exitFullscreen uses it to restore
     * the normal-state button.
     */
    protected void setNormalExpandButton(PPVideoView player) {
        player.shrinkButton.setImageResource(R.drawable.pp_fullscreen_expand);
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_video_view_live;
    }

    public void setOnFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }
}
