/*
 * Puts plain text on the system clipboard through the context from ActivityStack, and does nothing
 * if the clipboard service is not a ClipboardManager.
 */
package app.toast;

import android.content.ClipData;
import android.content.ClipboardManager;

public final class ClipboardUtils {

    public static final ClipboardUtils INSTANCE = new ClipboardUtils();

    private ClipboardUtils() {
    }

    public static final void copyText(CharSequence text) {
        Object systemService = ActivityStack.getContext().getSystemService("clipboard");
        ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
        if (clipboardManager != null) {
            // The clip is labelled "text" and replaces whatever primary clip was there before.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
