package cn.daltefen.shrd.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import app.router.RouteBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities that a test starts the way the app starts them (from the intent that the app
 * asked for, a route's for example), shown; close() destroys them, as a closed app would.
 */
public final class StartedScreens {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * The router keeps the Application that it was first started with (an earlier test's): it is
     * started again with this test's, as the app's start does.
     */
    public StartedScreens() {
        ARouter.getInstance().destroy();
        RouteBuilder.init(RuntimeEnvironment.getApplication());
    }

    /** The intent that the app started last, after letting the main looper run. */
    public static Intent nextIntent() {
        Intent intent = null;
        long deadline = System.currentTimeMillis() + 15_000;
        while (intent == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                intent = null; // not a screen of the app (a permission request)
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("the app started no screen", intent);
        return intent;
    }

    /** Starts the screen that the app asked for, which must be of the given type. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
