package viewutils;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.MediaPlayerManager;

import java.lang.ref.WeakReference;

import tracking.PlayStateTracker;

/**
 * What the shared player manager does to a view beside the engine calls: it records the view it
 * prepares or starts, and pauses and continues it around a short audio focus loss.
 */
public final class PlayerViewUtils {

    private static WeakReference<IPlayerView> pausedByFocus = new WeakReference<>(null);

    private PlayerViewUtils() {
    }

    public static void updateState(IPlayerView view) {
        PlayStateTracker.track(view);
    }

    /**
     * A short focus loss (a call, a notification sound) pauses a playing view.
     */
    public static void onFocusTransient(IPlayerView view) {
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        if (manager.isStartedView(view) || manager.isPreparingView(view)) {
            manager.pauseView(view);
            pausedByFocus = new WeakReference<>(view);
        }
    }

    /**
     * Focus back: only a view that onFocusTransient paused continues.
     */
    public static void onFocusRegained(IPlayerView view) {
        if (pausedByFocus.get() == view) {
            pausedByFocus.clear();
            if (MediaPlayerManager.getInstance().isPausedView(view)) {
                view.continuePlay();
            }
        }
    }
}
