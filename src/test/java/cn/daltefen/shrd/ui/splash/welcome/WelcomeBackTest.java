package cn.daltefen.shrd.ui.splash.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.lifecycle.ActivityTracker;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import storage.AppPrefs;

/** Coming back to the app after a long stay in the background shows the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeBackTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
        StandInBackend.start();
        AppPrefs.setAgreePrivacyPolicyGuide(true);
    }

    /** The app's activity stack is static: each test leaves it as a closed app would. */
    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongStayInTheBackgroundShowsTheWelcomeScreenOnReturn() throws Exception {
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        ActivityController<MainActivity> main = start(MainActivity.class, nextStarted());
        splash.pause().stop().destroy();// the splash has finished itself once the main screen is open

        main.pause().stop();
        // 31 minutes in the background: the tracker reads the wall clock, so its mark is set back.
        Field since = ActivityTracker.class.getDeclaredField("backgroundSince");
        since.setAccessible(true);
        since.setLong(null, since.getLong(null) - Duration.ofMinutes(31).toMillis());
        main.restart().resume();// restart also starts it, as coming back to the front does

        Intent welcome = nextStarted();
        assertEquals(SplashActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("key_show_handle", false));
        StandInBackend.stop();// no welcome data: the screen stays until its countdown ends
        assertFalse(start(SplashActivity.class, welcome).get().isFinishing());
    }

    private <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    /** Lets the stand-in's answers and the timers run until a screen is asked for. */
    private static Intent nextStarted() throws InterruptedException {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen was started");
    }
}
