/*
 * Drives a video card inside a RecyclerView from scroll, app-bar offset, adapter and preference
 * events. The listeners are registered in onAttachedToWindow and removed in onDetachedFromWindow.
 * Scroll callbacks compare the visible part of the view against thresholds to call onScrollIdle,
 * notifyScrollIn or notifyScrollOut, which subclasses can override. The app-bar listener pauses
 * playback through setFloating(false) when too little of the card shows. The autoPlayEnabled flag
 * gates the scroll hooks and is refreshed from SharedPreferences when both preferences and
 * preferenceKey are set.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetia.player.R;

import tracking.PlayStateTracker;
import player.PlayerUtils;

//列表中的视频卡片，根据滚动时的可见范围处理自动播放
public class PPVideoViewCard extends PPVideoView implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Gates both scroll hooks; loaded from preferences on attach and on each change of the
     * matching key.
     */
    protected boolean autoPlayEnabled;
    //添加了数据
    protected boolean dataChanged;
    /**
     * True while this view was paused by setFloating(false); setFloating(true) resumes it and
     * clears the flag.
     */
    public boolean floating;//浮动窗
    protected RecyclerView recyclerView;
    protected AppBarLayout appBarLayout;
    protected String preferenceKey;
    protected SharedPreferences preferences;
    /**
     * Idle events reach onScrollIdle only while fully visible. During a scroll the almost-hidden
     * check wins over the small-visible check, and when neither holds nothing is sent.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isFullyVisible()) {
                onScrollIdle();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (isAlmostHidden()) {
                notifyScrollOut();
            } else if (isSmallVisible()) {
                notifyScrollIn();
            }
        }
    };
    /**
     * Any app-bar movement that leaves less than a fifth of the card on screen pauses a started or
     * preparing video.
     */
    protected AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (!isVisibleEnough()) {
                setFloating(false);
            }
        }
    };
    /**
     * Marks an adapter refresh so the next detach is not treated as the card scrolling away.
     */
    protected RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
        }
    };

    public PPVideoViewCard(@NonNull Context context) {
        super(context);
    }

    public PPVideoViewCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PPVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr, boolean miniMode) {
        super(context, attrs, defStyleAttr, miniMode);
    }

    /**
     * Focus resume is allowed only when the window currently lacks focus, as returned by
     * hasWindowFocus.
     */
    @Override
    protected boolean allowFocusResume() {
        return !this.hasWindowFocus();
    }

    //是否完全显示
    public boolean isFullyVisible() {
        // Uses the local visible rect, so fully visible means the clipped height is at least the
        // view height and the view is shown.
        boolean isVisible = false;
        boolean isFullHeight = false;
        Rect localRect = new Rect();
        this.getLocalVisibleRect(localRect);//取出可见区域 Rect
        if (isShown() && localRect.bottom > 0) {
            isVisible = true;
        }
        if ((localRect.bottom - localRect.top) >= this.getHeight()) {
            isFullHeight = true;
        }
        return isVisible && isFullHeight;
    }

    //可见高度超过六分之一，且当前视图已被记录
    protected boolean isSmallVisible() {
        boolean isVisible = false;
        boolean isLargeHeight = false;
        Rect localRect = new Rect();
        this.getLocalVisibleRect(localRect);
        // The clipped rect must touch the top or the bottom edge of the view; a rect touching
        // neither does not qualify.
        if (isShown() && localRect.bottom > 0 && (localRect.top == 0 || localRect.bottom == getHeight())) {
            isVisible = true;
        }
        int visibleHeight = localRect.bottom - localRect.top;
        // Uses integer division: for a 600px view, more than 100px must show. The view must also
        // be tracked by PlayStateTracker.
        if (isVisible && visibleHeight > (getHeight() / 6) && PlayStateTracker.isTracked(this)) {
            isLargeHeight = true;
        }
        return isLargeHeight;
    }

    //可见高度不超过六分之一
    protected boolean isAlmostHidden() {
        boolean isVisible = false;
        boolean isSmallHeight = false;
        Rect localRect = new Rect();
        this.getLocalVisibleRect(localRect);
        // Uses the same edge-touch rule as isSmallVisible but skips the tracker check.
        if (isShown() && localRect.bottom > 0 && (localRect.top == 0 || localRect.bottom == getHeight())) {
            isVisible = true;
        }
        int visibleHeight = localRect.bottom - localRect.top;
        // For a 600px view, 100px or less showing counts as almost hidden, so it pairs exactly
        // with isSmallVisible's threshold.
        if (isVisible && visibleHeight <= (getHeight() / 6)) {
            isSmallHeight = true;
        }
        return isSmallHeight;
    }

    /**
     * Check at least a minimum of the video surface is visible.
     *
     * @return true when at least a fifth of the video (vertically) is visible and
     * the video panel is set to be visible. Otherwise false.
     */
    //是否在可见范围
    public boolean isVisibleEnough() {
        boolean isVisible = false;
        boolean isMinHeight = false;
        Rect localRect = new Rect();
        // Unlike the local-rect checks, this uses the global visible rect.
        this.getGlobalVisibleRect(localRect);
        if (isShown() && localRect.bottom > 0) {
            isVisible = true;
        }
        // For a 600px view the threshold is (int)(600 / 5) = 120px.
        if (localRect.bottom - localRect.top >= (int) (1.0f * getHeight() / 5)) {
            isMinHeight = true;
        }
        return isVisible && isMinHeight;
    }

    /**
     * The meaning is inverted relative to the field: passing true resumes a view that was paused
     * as floating, and passing false pauses a started or preparing view and marks it floating.
     */
    public void setFloating(boolean floating) {
        if (floating) {
            //list already exited floating state
            if (this.floating) {
                this.floating = false;
                // The manager's current view can continue from where it stopped; any other view
                // has to start afresh.
                if (this == videoManager.getCurrentView()) {
                    this.continuePlay();
                } else {
                    this.start();
                }
            }
            return;
        }
        // Idle or finished views are left alone, so the flag is set only when there was playback
        // to pause.
        if (isStarted() || isPreparing()) {
            this.floating = true;
            videoManager.pauseView(this);
        }
    }

    //通知滚屏
    protected void notifyScrollIn() {
        // Needs both a found RecyclerView and auto-play enabled before handing off to PlayerUtils.
        if (recyclerView != null && autoPlayEnabled) {
            PlayerUtils.handleScrollIn(this, recyclerView);
        }
    }

    /**
     * Detach also calls this, unless an adapter change has happened since attach.
     */
    protected void notifyScrollOut() {
        if (recyclerView != null && autoPlayEnabled) {
            PlayerUtils.handleScrollOut(this, recyclerView);
        }
    }

    /**
     * The RecyclerView and AppBarLayout lookups run only while the field is null, so a value found
     * earlier is reused across re-attaches.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (recyclerView == null) {
            recyclerView = PlayerUtils.findRecyclerView(this);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(adapterObserver);
        }
        dataChanged = false;
        if (preferences != null) {
            preferences.registerOnSharedPreferenceChangeListener(this);
            // The current flag is the default, so a missing key keeps whatever value was there
            // before.
            autoPlayEnabled = preferences.getBoolean(preferenceKey, autoPlayEnabled);
        }
        if (appBarLayout == null) {
            appBarLayout = PlayerUtils.findAppBarLayout(this);
        }
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    /**
     * A detach caused by scrolling is reported as a scroll-out, while a detach after an adapter
     * change is not. The flag is reset before the listeners are removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (!dataChanged) {
            notifyScrollOut();
        }
        dataChanged = false;
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
    }

    //对应的偏好项变化时切换自动播放
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.equals lets a null preferenceKey match only a null key.
        if (TextUtils.equals(preferenceKey, key)) {
            // Reads the stored value of the matching key on each change.
            autoPlayEnabled = sharedPreferences.getBoolean(key, autoPlayEnabled);
        }
    }

    /**
     * Empty hook for subclasses; the scroll listener calls it on idle when the card is fully
     * visible.
     */
    protected void onScrollIdle() {
    }

    @Override
    protected boolean allowSaveProgress() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        this.coverView.setBackgroundResource(R.drawable.pp_card_overlay_bg);
    }


    /**
     * Returns an empty string rather than null when no video object is set.
     */
    public String getTitle() {
        if (videoObject != null) {
            return videoObject.getTitle();
        } else {
            return "";
        }
    }
}
