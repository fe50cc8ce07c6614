package app.run;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the work of a web page's call (which arrives on the web view's own thread) on the main
 * thread, where it may touch its screen.
 */
public final class FragmentRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FragmentRunner() {
    }

    /** host is the page bridge asking; the work runs on the main thread. */
    public static void runOn(Object host, Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            MAIN.post(work);
        }
    }
}
