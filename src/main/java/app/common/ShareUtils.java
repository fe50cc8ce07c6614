package app.common;

import app.toast.ActivityStack;

/** Shared by the share posters: their log tag and the app's strings. */
public final class ShareUtils {

    public static final String TAG = "Share";

    private ShareUtils() {
    }

    public static String getString(int resId) {
        return ActivityStack.getAppContext().getString(resId);
    }
}
