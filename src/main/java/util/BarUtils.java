package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Fits a state page (loading, empty, error) under the app's transparent status bar: the page
 * gets the status bar's height on top, once.
 */
public final class BarUtils {

    private BarUtils() {
    }

    public static void apply(View stateView) {
        Activity activity = findActivity(stateView.getContext());
        if (activity != null) {
            ImmersionBar.setTitleBar(activity, stateView);
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
