/*
 * Carries playback events, each tagged with the VoiceInfo it concerns except onAudioQuit; unlike
 * IAudioSyncListener, no parameter here is marked nullable.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import cn.daltefen.shrd.bean.VoiceInfo;

/**
 * 音频事件回调
 */
public interface IServiceCallback {
    void onAudioChange(VoiceInfo voiceInfo);

    void onAudioPrepareChange(VoiceInfo voiceInfo, boolean isPrepare);

    void onAudioStateChange(VoiceInfo voiceInfo, boolean isPlaying);

    void onAudioProgressChange(VoiceInfo voiceInfo, int progress);

    void onAudioQuit();

    void onAudioBufferingChange(VoiceInfo currentVoice, boolean isBuffering);
}
