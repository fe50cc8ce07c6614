/*
 * Abstract FrameLayout that subclasses turn into a playable video, audio, live or ad view, and
 * that also receives player events through PlayerEventListener. Each constructor chains to the
 * three-argument one, which fetches the shared MediaPlayerManager singleton and tags the view with
 * a false dialog-clicked flag. The class stores the manual, dialog, vertical and 4G-warning flags
 * and the PlayState. Subclasses supply the source, container, media type and play controls.
 */
package com.bratetia.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import playerevent.PlayerEventListener;

public abstract class IPlayerView extends FrameLayout implements PlayerEventListener {

    /**
     * 视频类型 LIVE
     */
    public static final int LIVE = 0;
    /**
     * Type codes are plain ints from 0 to 3, so any int compared against them must use these exact
     * values.
     */
    public static final int VIDEO = 1;
    public static final int AUDIO = 2;
    public static final int AD = 3;

    /**
     * 进度条最大值
     */
    public static final int PROGRESS_MAX = 10000;

    /**
     * Stays null until a subclass assigns it; getState returns it unchanged.
     */
    protected PlayState state;

    /**
     * 是否从WiFi变到4G环境
     */
    public boolean isShow4GWarn = false;

    /**
     * The setters for this flag and showDialog return this, so calls chain, e.g.
     * view.setManual(true).setShowDialog(true).
     */
    private boolean isManual = false;

    /**
     * 是否展示弹窗
     */
    private boolean showDialog = false;

    private boolean isVertical = false;

    protected MediaPlayerManager videoManager;

    public IPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public IPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the constructor stops here, so videoManager stays null and
        // the tag is never set.
        if (isInEditMode()) return;

        // Every view holds the same singleton, so state kept in the manager is shared across
        // views; in edit mode this field stays null and getVideoManager returns null.
        videoManager = MediaPlayerManager.getInstance();
        // 视图标记初始为 false
        setTag(R.id.tag_dialog_clicked, false);
    }

    /**切换至手动续播*/
    public IPlayerView setManual(boolean manual) {
        isManual = manual;
        return this;
    }

    public IPlayerView setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    /**play and pause*/
    public abstract void clickStartBottom();

    /**
     * These defaults (no looping, no Uri, not muted) hold unless a subclass overrides them.
     */
    public boolean isLooping() {
        return false;
    }

    public abstract ViewGroup getVideoContainer();

    public abstract int getMediaType();

    public abstract String getUrl();

    public abstract Uri getUri();

    public boolean useUri(){
        return false;
    }

    public abstract String getVideoSize();

    public abstract boolean isWindowFocusPause();

    public boolean isMute(){
        return false;
    }

    public abstract void reset();

    protected abstract void onNetDisconnect();

    /**Start video playback*/
    public abstract void start();

    public abstract void continuePlay();

    public abstract boolean enableShow4GTip();

    /**
     * Overrides must call super.on4GWarnDismiss(); the base body does nothing.
     */
    @CallSuper
    public void on4GWarnDismiss() { }

    //监听音频焦点变化，被其他app抢焦点相关逻辑
    public abstract void interruptFocusChanged();

    public abstract void onAudioFocusLoss(boolean isContains);

    public abstract void toast(String msg);

    public boolean isManual() {
        return isManual;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    protected PlayState getState() {
        return state;
    }

    public MediaPlayerManager getVideoManager() {
        return videoManager;
    }

    public abstract boolean isNormal();

    public boolean isVertical() {
        return isVertical;
    }

    /**
     * Empty default, so subclasses that ignore buffering percentages need not override it.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }
}
