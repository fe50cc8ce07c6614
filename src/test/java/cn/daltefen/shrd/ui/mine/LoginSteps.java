package cn.daltefen.shrd.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.router.RouteBuilder;
import click.ClickUtils;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import stubserver.StubServer;
import storage.AppPrefs;
import user.session.UserSession;

/**
 * The steps the login and account tests share, against the stand-in backend: the app started as a
 * user starts it (consent given, SplashActivity, then MainActivity), its Mine page, the screens the
 * app starts (taken from the started intents, as Android would open them), and the SMS login.
 */
public final class LoginSteps {
    public final StubServer server = StandInBackend.start();
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The router of this test's App (an earlier test of the run may have started it on its own). */
    public LoginSteps() {
        ARouter.getInstance().destroy();
        RouteBuilder.init(RuntimeEnvironment.getApplication());
    }

    /** Leaves the static activity stack and session as a closed, logged-out app would. */
    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle(0);
        UserSession.logout();
        // The router keeps the Application it started with; the next test's App starts it again.
        ARouter.getInstance().destroy();
        // Each test's clock starts again, so the clicks kept from the last test would look recent.
        try {
            java.lang.reflect.Field clicks = ClickUtils.class.getDeclaredField("lastClickTimes");
            clicks.setAccessible(true);
            ((java.util.Map<?, ?>) clicks.get(ClickUtils.INSTANCE)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The app from its start up to its Mine page. */
    public MineFragment openMine() {
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        start(SplashActivity.class, null);
        MainActivity main = (MainActivity) next(MainActivity.class);
        idle(200);
        ((BottomNavigationView) main.findViewById(R.id.yb)).setSelectedItemId(R.id.f);
        idle(200);
        MineFragment mine = await(() -> find(main, MineFragment.class));
        ShadowToast.reset();
        return mine;
    }

    /** Back on the main screen from the screens over it: MainActivity is resumed again. */
    public void backToMain() {
        for (ActivityController<?> controller : started) {
            if (controller.get() instanceof MainActivity) {
                controller.pause().resume();
            }
        }
        idle(200);
    }

    /** The next screen the app starts, of this type, opened; waits up to about 5 s of the app's clock and of real time. */
    public Activity next(Class<? extends Activity> type) {
        for (int round = 0; round < 100; round++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                Activity activity = start(type, intent);
                idle(100);
                return activity;
            }
            idle(100);
            sleep(50);
        }
        throw new AssertionError("the app did not open " + type.getSimpleName());
    }

    /** Whether the app has started a screen of this type (the started intents are used up). */
    public boolean opened(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** On the SMS login screen: asks for a code for the number and logs in with the code sent. */
    public void smsLogin(Activity login, String mobile) {
        text(login, R.id.C7, mobile);
        tap(login.findViewById(R.id.p5));
        await(() -> server.smsCode(mobile));
        text(login, R.id.D7, server.smsCode(mobile));
        ((CheckBox) login.findViewById(R.id.H1)).setChecked(true);
        tap(login.findViewById(R.id.J2));
        await(() -> UserSession.isUserLoggedIn() ? Boolean.TRUE : null);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void tap(View view) {
        // Lets the answers of earlier calls (on background threads) reach the screen first.
        sleep(300);
        idle(1000);
        view.performClick();
        idle(0);
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the value is there (the app's calls answer on it), or fails. */
    public static <T> T await(java.util.function.Supplier<T> value) {
        BooleanSupplier done = () -> value.get() != null;
        StandInBackend.await(done);
        T result = value.get();
        assertNotNull(result);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
