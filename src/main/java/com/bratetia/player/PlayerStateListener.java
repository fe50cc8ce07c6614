/*
 * Adds reset and release callbacks to the base player event listener.
 */
package com.bratetia.player;

import playerevent.PlayerEventListener;

public interface PlayerStateListener extends PlayerEventListener {
    /**
     * seekTo
     */
    void onReset();

    void onRelease();
}
