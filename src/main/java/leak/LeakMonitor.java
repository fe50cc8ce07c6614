/*
 * Watches destroyed activities for leaks: install registers lifecycle callbacks once, each
 * onActivityDestroyed posts a check on the main thread five seconds later holding only a weak
 * reference, and check requests a collection and logs a warning if the activity can still be
 * reached.
 */
package leak;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * A small activity leak watcher: some seconds after an activity is destroyed it asks for a garbage
 * collection, and logs a warning when the activity is still reachable.
 */
public class LeakMonitor {

    private static final String TAG = "LeakMonitor";
    private static final long CHECK_DELAY_MS = 5000L;

    /**
     * Set under the class lock in install, so repeated calls register the callbacks only once.
     */
    private static boolean installed;

    private LeakMonitor() {
    }

    public static synchronized void install(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The name is taken now, so the warning can name the activity while only a weak
                // reference is kept.
                String name = activity.getClass().getName();
                WeakReference<Activity> ref = new WeakReference<>(activity);
                handler.postDelayed(() -> check(ref, name), CHECK_DELAY_MS);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static void check(WeakReference<Activity> ref, String name) {
        // Already collected, so there is no leak and no collection is requested.
        if (ref.get() == null) {
            return;
        }
        // Runtime.gc only requests a collection, so a warning can be a false alarm.
        Runtime.getRuntime().gc();
        if (ref.get() != null) {
            Log.w(TAG, "possible leak: " + name + " is still reachable after onDestroy");
        }
    }
}
