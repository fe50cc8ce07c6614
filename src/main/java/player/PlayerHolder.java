package player;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.MediaPlayerManager;

/**
 * Gives the player view that currently owns the shared player.
 */
public final class PlayerHolder {

    private PlayerHolder() {
    }

    public static IPlayerView getCurrentPlayerView() {
        return MediaPlayerManager.getInstance().getCurrentView();
    }
}
