package dialog;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * The dialogs that are to be closed when Wi-Fi comes back (such as the mobile-data warning). A
 * dialog adds itself while it shows and removes itself when it closes.
 */
public class DialogStack {

    private static final ArrayList<DialogFragment> fragments = new ArrayList<>();

    private DialogStack() {
    }

    public static synchronized void add(DialogFragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public static synchronized void remove(DialogFragment fragment) {
        fragments.remove(fragment);
    }

    /**
     * A copy of the registered dialogs, so a caller may dismiss them while iterating.
     */
    public static synchronized ArrayList<DialogFragment> getFragments() {
        return new ArrayList<>(fragments);
    }
}
