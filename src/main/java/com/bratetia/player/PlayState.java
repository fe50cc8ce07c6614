package com.bratetia.player;

/**
 * Finer view-side state than IPPMediaPlayer.State: adds BEFORE, BUFFER and RESET.
 */
public enum PlayState {

    // 空闲
    NORMAL,
    // 准备前
    BEFORE,
    // 准备
    PREPARE,
    // 播放中
    START,
    // 缓冲中
    BUFFER,
    // 暂停
    PAUSE,
    // 异常
    ERROR,
    // 播放完成
    COMPLETE,

    RESET
}
