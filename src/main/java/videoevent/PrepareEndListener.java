package videoevent;

import com.bratetia.player.video.PPVideoView;

/**
 * Told when a video player has prepared its video and can start.
 */
public interface PrepareEndListener {

    void onVideoPrepared(PPVideoView videoView);

    /**
     * The player's own callback name; it is the same event.
     */
    default void onPrepareEnd(PPVideoView videoView) {
        onVideoPrepared(videoView);
    }
}
