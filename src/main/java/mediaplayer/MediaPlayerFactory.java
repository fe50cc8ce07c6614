package mediaplayer;

import com.bratetia.player.IPPMediaPlayer;

import app.player.IjkPlayerImpl;

/**
 * Supplies the one player engine that MediaPlayerManager drives.
 */
public final class MediaPlayerFactory {

    private MediaPlayerFactory() {
    }

    public static IPPMediaPlayer create() {
        return IjkPlayerImpl.getInstance();
    }
}
