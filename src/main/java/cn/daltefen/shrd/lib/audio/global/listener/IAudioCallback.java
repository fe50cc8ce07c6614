/*
 * Declares what an implementer must handle: changes of the current VoiceInfo, preparing, playing,
 * buffering and progress, next and previous steps, sticking, moving and quitting, plus commands to
 * pause or resume and clicks on play or cover.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import cn.daltefen.shrd.bean.VoiceInfo;

/**
 * 音频悬浮窗使用的回调
 */
public interface IAudioCallback {
    void onAudioChange(VoiceInfo voiceInfo);

    void onAudioPrepareChange(boolean isPrepare);

    void onAudioStateChange(boolean isPlaying);

    void onAudioNext(boolean isAutoNext, boolean haveNext);

    void onAudioPrev();

    void playBtnClick();

    void onAudioClickNullData(boolean isPlaying);

    void onAudioStick();

    void onAudioMove(int x, int y);

    void onAudioQuit();

    void onAudioPause();


    boolean havePrev();

    boolean haveNext();


    void onAudioProgressChange(int progress);

    void onAudioBufferingChange(boolean isBuffering);

    void pauseAudio();

    void resumeAudio();

    void onCoverClick(boolean isPlayClicked);

    boolean onAudioPrepareError();
}
