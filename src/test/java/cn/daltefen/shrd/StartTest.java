/*
 * Drives the app's launch under Robolectric against the StandInBackend server: each test builds
 * SplashActivity, runs the main looper, and checks which privacy dialog or next screen appears.
 * Robolectric only records the intents an activity starts, so waitForStartedActivity polls the
 * application's shadow for them and a test builds the next activity from that intent itself. Every
 * activity built through start is kept in started, and close destroys whichever are still alive.
 */
package cn.daltefen.shrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;

/** The app's start, as the manifest starts it: App, then the launcher SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
        // Runs before every test so the splash's network calls find a server; StandInBackend.start
        // returns the running server if one is up.
        StandInBackend.start();
    }

    /** The app's activity stack is static: each test leaves it as a closed app would. */
    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            // Activities that the app already finished and destroyed are skipped, so each one goes
            // through destroy only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs the callbacks that the destroy steps posted before the next test begins.
        idle();
    }

    private <A extends android.app.Activity> A start(Class<A> type, Intent intent) {
        // setup takes the activity through create, start and resume; a null intent gives it a
        // default launch intent.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void firstStartAsksForConsentAndDecliningShowsTheDetentionDialog() {
        FragmentActivity splash = start(SplashActivity.class, null);
        // Lets the splash's posted work, including the dialog's fragment transaction, run so the
        // tag lookup can find it.
        idle();
        DialogFragment privacy = dialog(splash, "PrivacyPolicyDialog");
        assertNotNull(privacy);

        privacy.requireDialog().findViewById(R.id.Hb).performClick();
        idle();

        DialogFragment detention = dialog(splash, "PrivacyPolicyDetentionDialog");
        assertNotNull(detention);
        // After the click on Hb, consent must still be unrecorded.
        assertFalse(AppPrefs.isAgreePrivacyPolicyGuide());

        detention.requireDialog().findViewById(R.id.Rd).performClick();
        idle();
        assertTrue("退出应用 closes the app's screens", splash.isFinishing());
    }

    @Test
    public void agreeingRecordsConsentAndOpensTheMainScreenWithItsThreePages() {
        FragmentActivity splash = start(SplashActivity.class, null);
        idle();
        // No idle here: waitForStartedActivity runs the looper itself.
        dialog(splash, "PrivacyPolicyDialog").requireDialog().findViewById(R.id.A8).performClick();

        Intent next = waitForStartedActivity();
        assertTrue(AppPrefs.isAgreePrivacyPolicyGuide());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the captured intent, with any extras the splash put on it.
        MainActivity main = start(MainActivity.class, next);
        idle();
        ViewPager2 pages = main.findViewById(R.id.Jj);
        assertEquals(3, pages.getAdapter().getItemCount());
    }

    @Test
    public void aSecondStartSkipsTheConsentDialog() {
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        FragmentActivity splash = start(SplashActivity.class, null);
        idle();
        assertNull(dialog(splash, "PrivacyPolicyDialog"));
        assertEquals(MainActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        // idle runs only tasks due now and does not move the clock, so delayed splash work needs
        // waitForStartedActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the splash's calls to the stand-in answer and its timers run, until it starts a screen. */
    private static Intent waitForStartedActivity() {
        // At most 100 rounds: each moves the looper clock 200 ms (20 s in all) and sleeps 20 ms of
        // real time for replies from other threads.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the splash started no screen");
    }
}
