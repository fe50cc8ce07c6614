/*
 * Callbacks for mobile-data warnings and auto-play closed or allowed checks.
 */
package com.bratetia.player;

public interface S4GWarnToastListener {

	boolean handle4GWarn(IPlayerView view);

	boolean isAutoPlayClosed();

	boolean isAutoPlayAllowed();

}
