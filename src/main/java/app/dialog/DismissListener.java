/*
 * Declares one callback, onDismiss, with no arguments and no result.
 */
package app.dialog;

public interface DismissListener {

    void onDismiss();
}
