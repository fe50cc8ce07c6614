package praise;

import java.util.HashSet;
import java.util.Set;

/**
 * Praise (like) state of comments for this run of the app, by comment id. A comment is praised
 * once setPraised marked it.
 */
public final class PraiseStore {

    private static final Set<String> praised = new HashSet<>();

    private PraiseStore() {
    }

    public static synchronized boolean isPraised(Object commentId) {
        return commentId != null && praised.contains(String.valueOf(commentId));
    }

    public static synchronized void setPraised(Object commentId, boolean isPraised) {
        if (commentId == null) {
            return;
        }
        if (isPraised) {
            praised.add(String.valueOf(commentId));
        } else {
            praised.remove(String.valueOf(commentId));
        }
    }
}
