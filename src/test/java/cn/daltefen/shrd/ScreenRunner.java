package cn.daltefen.shrd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;

/**
 * Runs screens of the app in a test the way the program does: the app started from SplashActivity
 * (consent given) into MainActivity, and the screens that a tap or route starts opened from the
 * intent it started. close() destroys them all, since the app's activity stack is static.
 */
public final class ScreenRunner {
    private final List<ActivityController<?>> started = new ArrayList<>();

    public MainActivity startApp() {
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        start(SplashActivity.class, null);
        return start(MainActivity.class, nextStarted());
    }

    public <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    public <A extends Activity> A startNext(Class<A> type) {
        Intent next = nextStarted();
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, next);
    }

    /** The next activity intent that the app starts, waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets the background calls answer until done, or fails. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the screen did not reach the expected state");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits as await does for a value that is neither null nor false, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T> T awaitValue(Supplier<T> probe) {
        Object[] value = new Object[1];
        await(() -> (value[0] = probe.get()) != null && !Boolean.FALSE.equals(value[0]));
        return (T) value[0];
    }

    /** A fragment of the type anywhere under the manager, or null. */
    public static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                F found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root (depth first), or null. */
    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or its nearest clickable parent. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
