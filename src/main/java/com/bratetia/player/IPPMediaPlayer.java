package com.bratetia.player;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;
import android.view.ViewGroup;

import playerevent.PlayerEventListener;

/**
 * Player contract that views bind to. State is a coarser set than PlayState, with no BEFORE,
 * BUFFER or RESET.
 */
public abstract class IPPMediaPlayer {

    public enum State {
        // 空闲
        NORMAL,
        // 准备
        PREPARE,
        // 播放中
        START,
        // 暂停
        PAUSE,
        // 异常
        ERROR,
        // 播放完成
        COMPLETE
    }

    abstract public void attachContainer(ViewGroup parent);

    abstract public boolean isAttached(IPlayerView playerView);

    abstract public boolean isComplete(IPlayerView playerView);

    abstract public boolean isBound(IPlayerView playerView);

    abstract public boolean isNotPlaying(IPlayerView playerView);

    abstract public boolean isPausedFor(IPlayerView playerView);

    abstract public boolean isPreparedFor(IPlayerView playerView);

    abstract public boolean isStarted(IPlayerView playerView);

    /**
     * Source from a Uri. Unlike prepareUrl, this takes no cache flag.
     */
    abstract public void prepareUri(Context context, ViewGroup parent, Uri uri, boolean isLooping, boolean isMute, int type, int time);

    /**
     * Source from a URL string. isCache applies only to this path.
     */
    abstract public void prepareUrl(Context context, ViewGroup parent, String url, boolean isLooping, boolean isMute, int type, int time, boolean isCache);

    /**
     * The boolean view methods report the player's state for the given view: buffering (isAttached),
     * complete, error (isBound), normal (isNotPlaying), paused, preparing or started.
     */
    abstract public void release();

    abstract public void seekTo(long milliseconds);

    abstract public void setPlayerListener(PlayerEventListener eventListener);

    abstract public void setVolume(float value);

    abstract public void start();

    abstract public void pause();

    abstract public void reset();

    abstract public void stop();

    abstract public long getCurrentPosition();

    abstract public long getDuration();

    abstract public int getVideoWidth();

    abstract public int getVideoHeight();

    // 获取 TextureView 对象
    abstract public TextureView getTextureView();
}
