package tracking;

import com.bratetia.player.IPlayerView;

import java.lang.ref.WeakReference;

/**
 * Remembers the player view last prepared or started, so a list card can tell whether scrolling
 * concerns the player it shows.
 */
public final class PlayStateTracker {

    private static WeakReference<IPlayerView> tracked = new WeakReference<>(null);

    private PlayStateTracker() {
    }

    public static void track(IPlayerView view) {
        tracked = new WeakReference<>(view);
    }

    public static boolean isTracked(IPlayerView view) {
        return view != null && tracked.get() == view;
    }
}
