/*
 * Gives callers the Application that ActivityStack holds, with no state of its own.
 */
package app.toast;

import android.app.Application;

public final class AppUtil {

    private AppUtil() {
    }

    public static Application getApp() {
        return ActivityStack.getApp();
    }
}
