package service;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the action a signed-out user started (a share, for example) until a login ends, then runs
 * it. When the login goes on to a further page (a new user sets a nickname, a changed user a new
 * password), the action waits for that page: release runs it after the nickname page; turning
 * enabled off and cleaning drops it.
 */
public final class ServiceCleaner {

    /**
     * Set before saving a user who has just registered.
     */
    public static boolean newUserFlag;
    /**
     * Set before saving a user who logged in to change the password.
     */
    public static boolean userChanged;
    /**
     * Whether a held action may still run.
     */
    public static boolean enabled = true;
    /**
     * True while the page after the login (nickname, password) is open.
     */
    public static boolean active;

    private static Runnable pending;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ServiceCleaner() {
    }

    /**
     * Holds the action; a later one replaces it.
     */
    public static void defer(Runnable action) {
        pending = action;
    }

    /**
     * A new interactive check starts: an action still held from an earlier one is dropped.
     */
    public static void stopServices() {
        pending = null;
    }

    /**
     * Runs the held action once a user is saved, unless the login goes on to another page first.
     */
    public static void onUserLogin() {
        if (newUserFlag || userChanged) {
            newUserFlag = false;
            userChanged = false;
            active = true;
            return;
        }
        runPending();
    }

    /**
     * The page after the login closed: the held action runs unless that page is still open or
     * running it was switched off.
     */
    public static void release() {
        if (!active) {
            runPending();
        }
        clean();
    }

    /**
     * Drops the held action and resets every flag.
     */
    public static void clean() {
        pending = null;
        newUserFlag = false;
        userChanged = false;
        active = false;
        enabled = true;
    }

    private static void runPending() {
        Runnable action = pending;
        pending = null;
        if (action != null && enabled) {
            // Posted, so the action runs after the login page has handled the saved user.
            mainHandler.post(action);
        }
    }
}
