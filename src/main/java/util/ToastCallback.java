package util;

/**
 * Shows a toast for a video player; the app sets the one the players use.
 */
public interface ToastCallback {

    void show(String message);
}
