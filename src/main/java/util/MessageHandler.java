package util;

/**
 * Shows a short message to the user; the app sets the one the players use.
 */
public interface MessageHandler {

    void show(String message);
}
