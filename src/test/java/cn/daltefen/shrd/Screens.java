package cn.daltefen.shrd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;
import user.session.UserSession;

/**
 * The screens a test opens, as the app opens them; close() leaves the app as a closed one, logged
 * out, and the stand-in as its data file has it.
 */
public final class Screens {
    private final List<ActivityController<?>> started = new ArrayList<>();

    public <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Consent given, the app from SplashActivity to MainActivity. */
    public MainActivity startApp() {
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        start(SplashActivity.class, null);
        MainActivity main = (MainActivity) next();
        ShadowToast.reset();
        return main;
    }

    /** Taps the bottom tab 我的 of the main screen. */
    public void openMineTab(MainActivity main) {
        BottomNavigationView navigation = main.findViewById(R.id.yb);
        navigation.setSelectedItemId(R.id.f);
        idle();
    }

    /** Waits for the screen that the app starts next, and starts it. */
    public Activity next() {
        Intent next = null;
        for (int round = 0; round < 100 && next == null; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            sleep();
        }
        assertNotNull("no screen was started", next);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                F child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Whether a shown TextView in the tree shows this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void close() {
        StandInBackend.start();
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
        if (UserSession.isUserLoggedIn()) {
            UserSession.logout();
        }
        // What the test sent is forgotten: the next test finds the stand-in as its data file has it.
        StandInBackend.stop();
        StandInBackend.start();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
