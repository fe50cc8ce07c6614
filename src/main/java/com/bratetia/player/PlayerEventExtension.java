/*
 * Extends player events with ready and release notifications, which MediaPlayerManager fires.
 */
package com.bratetia.player;

import playerevent.PlayerEventListener;

public interface PlayerEventExtension extends PlayerEventListener {

	void onPlayerReady();

	void onPlayerRelease();

}
