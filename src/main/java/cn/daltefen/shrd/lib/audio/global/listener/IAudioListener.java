/*
 * Lets a listener report its screen Rect and content id and receive play-state changes, where
 * voiceInfo may be null.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import cn.daltefen.shrd.bean.VoiceInfo;

/**
 * 音频监听,用于事件传递
 */

public interface IAudioListener {
    Rect getAudioPosition();

    String getContId();

    void onAudioStateChange(@Nullable VoiceInfo voiceInfo,boolean isPlaying);
}
