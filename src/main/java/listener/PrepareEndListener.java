package listener;

import com.bratetia.player.video.PPVideoView;

/**
 * Told when a video view has finished preparing its video.
 */
public interface PrepareEndListener {

    void onPrepareEnd(PPVideoView view);
}
