package utils;

import app.rx.ShareGate;

/**
 * Login checks before actions that need a signed-in user.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    /**
     * True when signed in; otherwise the login flow starts and false is returned.
     */
    public static boolean checkLogin() {
        return ShareGate.checkReady(true);
    }

    /**
     * True when signed in. With startLogin, a signed-out user is sent to the login flow.
     */
    public static boolean isLoggedIn(boolean startLogin) {
        return ShareGate.checkReady(startLogin);
    }
}
