package app.log;

import android.util.Log;

/** Debug lines of the article screens, under the tag "DebugLog". */
public final class DebugLog {

    private DebugLog() {
    }

    public static void print(String message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
