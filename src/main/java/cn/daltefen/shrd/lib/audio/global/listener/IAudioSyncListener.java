/*
 * Adds the owning Activity and VoiceInfo-tagged events for track change, preparing, progress and
 * buffering to IAudioListener; only the change and prepare events mark their VoiceInfo nullable.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.daltefen.shrd.bean.VoiceInfo;

/**
 * 音频同步Fragment使用的回调
 */
public interface IAudioSyncListener extends IAudioListener {
    Activity getActivity();

    void onAudioChange(@Nullable VoiceInfo voiceInfo);

    void onAudioPrepareChange(@Nullable VoiceInfo voiceInfo, boolean isPrepare);

    void onAudioProgressChange(VoiceInfo voiceInfo, int progress);

    void onAudioBufferingChange(VoiceInfo id, boolean isBuffering);
}
