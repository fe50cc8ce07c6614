package audio;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page that scrolls back to its top when its tab is tapped again.
 */
public interface AudioNotificationManager {

    /** Jumps back to the top. */
    void onBackToTop();

    /** Scrolls back to the top with an animation. */
    void onBackToTopAnimated();

    /**
     * Runs an adapter change on the next main-loop pass, so it never lands while the RecyclerView
     * is computing a layout or scrolling.
     */
    static void postNotify(RecyclerView.Adapter<?> adapter, Runnable notify) {
        if (adapter == null || notify == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(notify);
    }
}
