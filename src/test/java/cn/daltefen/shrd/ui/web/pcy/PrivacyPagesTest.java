/*
 * Starts SplashActivity with the privacy guide marked as not agreed, then searches every window's
 * view tree until a TextView carrying ClickableSpans appears, and expects exactly two of them.
 * Each span is clicked in turn, and the activity its click started is built from the intent's
 * class name. That activity's WebView is then polled until it reports a loaded URL, which must
 * equal the expected address. Every built controller goes into one list, so teardown destroys
 * those still alive and then drains the main looper.
 */
package cn.daltefen.shrd.ui.web.pcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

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
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;

/**
 * The privacy dialog of a first start: its two links open the privacy policy and the user
 * agreement pages, which load their addresses in their WebViews.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
        StandInBackend.start();
        // Resets the stored agreement so the splash treats the run as a first start; the dialog
        // wait in the test relies on this.
        AppPrefs.setAgreePrivacyPolicyGuide(false);
    }

    @After
    public void close() {
        // Screens a click already finished may be destroyed, so only live ones are taken down.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs what the destroy calls posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDialogsLinksOpenThePolicyAndTheAgreement() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ClickableSpan[] links = null;
        // This is a wall-clock limit, while each pass advances the looper by only 100 ms of
        // virtual time, so the dialog may take many passes to appear.
        long deadline = System.currentTimeMillis() + 30_000;
        while (links == null) {
            assertTrue("no privacy dialog", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The dialog has its own window, apart from the splash's decor view, so every attached
            // window root is searched.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                TextView message = linkText(root);
                if (message != null) {
                    // Spans are read over the whole text. links stays null until a spanned message
                    // shows, and that ends the loop; if several windows hold one, the last root
                    // searched wins.
                    links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
                }
            }
        }
        assertEquals(2, links.length);

        // The spans are clicked with a null view. The first must open the policy and the second
        // the agreement.
        links[0].onClick(null);
        assertEquals("https://m.portal.example/privacy_cy_policy", loadedUrl());
        links[1].onClick(null);
        assertEquals("https://m.portal.example/agreement", loadedUrl());
    }

    /** Opens the screen that was started and returns the address its WebView loaded. */
    private String loadedUrl() throws Exception {
        // Robolectric records the started intent instead of launching it, so the test builds that
        // activity itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = start(next);
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            WebView web = find(page.getWindow().getDecorView());
            // Polls because the URL may be loaded after setup, for example by a fragment committed
            // later; the first non-null URL is returned.
            if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
                return shadowOf(web).getLastLoadedUrl();
            }
            assertTrue("the page loaded nothing", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Activity start(Intent intent) throws Exception {
        // Built from the component's class name, so any activity the link targets can be started;
        // an intent without an explicit component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Depth-first, returns the first TextView whose text is Spanned and holds at least one
     * ClickableSpan, or null.
     */
    private static TextView linkText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).getText().length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linkText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, returns the first WebView in the tree, or null.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
