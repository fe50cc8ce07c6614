package playback;

import android.util.Log;

/**
 * Counts the playback events of video (not audio) for the process: prepared, paused, completed
 * and failed plays. Each record call passes whether the current media is a video; other calls are
 * not counted.
 */
public class PlayStatistics {

    private static final String TAG = "PlayStatistics";

    private int prepared;
    private int paused;
    private int completed;
    private int failed;

    public void recordPrepareEnd(boolean isVideo) {
        if (isVideo) {
            prepared++;
            log("prepareEnd", prepared);
        }
    }

    public void recordPause(boolean isVideo) {
        if (isVideo) {
            paused++;
            log("pause", paused);
        }
    }

    public void recordComplete(boolean isVideo) {
        if (isVideo) {
            completed++;
            log("complete", completed);
        }
    }

    public void recordError(boolean isVideo) {
        if (isVideo) {
            failed++;
            log("error", failed);
        }
    }

    private static void log(String event, int count) {
        Log.d(TAG, event + " x" + count);
    }
}
