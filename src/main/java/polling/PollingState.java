package polling;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a content from being sent to twice in a row: after a send for a content id is let
 * through, further sends for the same id count as polling for a short while and are dropped.
 */
public final class PollingState {

    private static final long INTERVAL_MS = 3000L;

    private static final Map<String, Long> lastSends = new HashMap<>();

    private PollingState() {
    }

    /**
     * True while the last send for contId was less than INTERVAL_MS ago. Otherwise the send is let
     * through and its time recorded.
     */
    public static synchronized boolean isPolling(Object contId) {
        String key = String.valueOf(contId);
        long now = SystemClock.elapsedRealtime();
        Long last = lastSends.get(key);
        if (last != null && now - last < INTERVAL_MS) {
            return true;
        }
        lastSends.put(key, now);
        return false;
    }
}
