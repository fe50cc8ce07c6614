package app.font;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The news-feed card modes kept in the offline cache of a channel. */
public final class AudioNotificationManager {

    /**
     * The content card modes that the news feed draws (101-116), and the module heads that the app
     * itself adds to a page (-101, -102, -103, -106); other negative codes are left out.
     */
    private static final List<Integer> CACHEABLE_CARD_MODES = Collections.unmodifiableList(Arrays.asList(
            101, 102, 103, 104, 105, 106, 109, 110, 111, 112, 114, 115, 116, -101, -102, -103, -106));

    private AudioNotificationManager() {
    }

    public static List<Integer> cacheableCardModes() {
        return CACHEABLE_CARD_MODES;
    }
}
