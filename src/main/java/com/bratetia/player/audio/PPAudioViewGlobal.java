/*
 * An audio view that plays through its own manager instance instead of the MediaPlayerManager
 * singleton, giving it player state apart from views that use the singleton. At construction it
 * reflectively creates a new object of the singleton's class through its declared no-argument
 * constructor and copies the singleton's auto-play policy. It then sets that object's private
 * mMediaPlayer field to a new player from MediaPlayerFactory. Any exception on the way is printed,
 * and construction goes on.
 */
package com.bratetia.player.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.MediaPlayerManager;

import mediaplayer.MediaPlayerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 音频播放视图。
 */
public class PPAudioViewGlobal extends PPAudioView {

    public PPAudioViewGlobal(@NonNull Context context) {
        this(context, null);
    }

    public PPAudioViewGlobal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPAudioViewGlobal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectMediaPlayer();
    }

    private void injectMediaPlayer() {
        try {
            Class clz = MediaPlayerManager.getInstance().getClass();
            Constructor cons = clz.getDeclaredConstructor();
            cons.setAccessible(true);
            this.videoManager = (MediaPlayerManager) cons.newInstance();
            this.videoManager.setAutoPlayPolicy(MediaPlayerManager.getInstance().getAutoPlayPolicy());

            // getDeclaredField only searches the exact runtime class, so a class without its own
            // mMediaPlayer field throws. The catch below handles that.
            clz = this.videoManager.getClass();
            Field field = clz.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            field.set(this.videoManager, MediaPlayerFactory.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPaused() {
        return videoManager.isPausedView(this);
    }

    /**
     * A different url resets this view first. The first assignment, when url is still null, and
     * the same url leave playback running.
     */
    @Override
    public void setMediaInfo(String url, String title, int duration) {
        if (this.url !=  null && !TextUtils.equals(url, this.url)) {
            reset();
        }
        super.setMediaInfo(url, title, duration);
    }

    /**
     * True in the two manager states in which setMediaInfo shows the loading look.
     */
    public boolean isBusy() {
        return videoManager.isPreparingView(this) || videoManager.isAttachedView(this);
    }

    public boolean isActiveOrPreparing() {
        return videoManager.isStartedView(this) || videoManager.isPreparingView(this);
    }

    /**
     * A duration of 0 keeps the bar at zero until polling reports a positive duration.
     */
    public void setMediaUrl(String url, String title) {
        setMediaInfo(url, title, 0);
    }

    /**
     * The base layout's container, which AudioGlobalView keeps attached at 1x1 px: the engine
     * opens the media once the texture it puts there has its surface.
     */
    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }
}
