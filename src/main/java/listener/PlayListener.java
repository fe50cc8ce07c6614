package listener;

import com.bratetia.player.IPlayerView;

/**
 * Play-state callbacks of a video view; the view calls the one that matches each new state
 * (onOther for states without a callback of their own).
 */
public interface PlayListener {

    void onBefore(IPlayerView view);

    void onPrepare(IPlayerView view);

    void onStart(IPlayerView view);

    void onPause(IPlayerView view);

    void onBuffering(IPlayerView view);

    void onError(IPlayerView view);

    void onNormal(IPlayerView view);

    void onReset(IPlayerView view);

    void onOther(IPlayerView view);
}
