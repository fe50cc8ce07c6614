/*
 * Tells whether an activity is visible, from its lifecycle when it has one, else from its window.
 */
package app.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Whether an activity is on screen (started and not yet stopped). */
public final class ActivityVisibility {

    private ActivityVisibility() {
    }

    public static boolean isVisible(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
        // Without a lifecycle, a finishing activity counts as hidden even while its decor view is
        // still shown.
        return !activity.isFinishing() && activity.getWindow().getDecorView().isShown();
    }
}
