package cn.daltefen.shrd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README, "Start"; run by tools/start.sh, not by the tests): starts the
 * stand-in server, runs the app from its manifest's launcher activity under Robolectric, and
 * prints what the screen shows; then taps, in order, the views that show the texts given in
 * target/start-taps.txt (one a line), printing the screen after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Kept in launch order; print treats the last one that is neither finishing nor destroyed as
     * the screen on top.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(new File(StubServer.DEFAULT_DATA),
                new File(StubServer.DEFAULT_SMS_DIR)).start(0);
        // This is set before any activity is launched, so it is already in place when the app
        // starts.
        System.setProperty("shrd.base.url", server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl() + " (SMS codes in "
                + StubServer.DEFAULT_SMS_DIR + ")");
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // The first resolved launcher activity is used; a manifest with no launcher activity
            // makes get(0) throw.
            launcher.setClassName(launcher.getPackage(), found.get(0).activityInfo.name);
            launch(launcher);
            print("start");
            File taps = new File("target/start-taps.txt");
            // Without the file there are no taps, and only the start screen is printed.
            List<String> texts = taps.exists()
                    ? Files.readAllLines(taps.toPath(), StandardCharsets.UTF_8) : Collections.emptyList();
            for (String text : texts) {
                // Blank lines are skipped; other lines are compared exactly as read, while view
                // texts are trimmed.
                if (text.isEmpty()) {
                    continue;
                }
                View view = find(text);
                if (view == null) {
                    System.out.println("!! no view on the screen shows \"" + text + "\"");
                    // This ends the remaining taps, but the finally block still stops the server.
                    return;
                }
                // The text usually sits in a child of the clickable row; if no ancestor is
                // clickable, the root view is clicked.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
                print("tap \"" + text + "\"");
            }
        } finally {
            server.stop();
        }
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // launch and settle call each other, so a chain of started activities is opened one after
        // another.
        activities.add(Robolectric.buildActivity(type, intent).setup().get());
        settle();
    }

    /** Runs the main looper, lets the background calls answer, and opens started activities. */
    private void settle() throws Exception {
        // At most 40 rounds, which is 40 × 250 ms = 10 s of looper time and about 40 × 25 ms = 1 s
        // of real sleep for background threads to answer.
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only intents with an explicit component are opened; others are consumed and dropped.
            if (next != null && next.getComponent() != null) {
                launch(next);
                // The nested settle has already run its own rounds for the new activity.
                return;
            }
        }
    }

    private static List<View> windows() {
        List<View> views = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                views.add(root);
            }
        }
        return views;
    }

    private void print(String step) {
        Activity top = null;
        for (Activity activity : activities) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                top = activity;
            }
        }
        System.out.println("== after " + step + ": " + (top == null ? "no activity" : top.getClass().getName()));
        for (View root : windows()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            // Roots other than the top activity's decor view, such as dialogs and popups, are
            // labelled window.
            String kind = top != null && root == top.getWindow().getDecorView() ? "activity" : "window";
            System.out.println("[" + kind + "] " + String.join(" | ", texts));
        }
        // Toasts are not reset, so the same toast is printed again after later steps.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("[toast] " + toast);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is reported by its hint, which may be null.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The shown view whose text is the given one, in the topmost window first. */
    private static View find(String text) {
        List<View> roots = windows();
        // The last root in the list is treated as the topmost window.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // Content descriptions match any view type, for example an icon, and are compared
        // untrimmed.
        if (view.getContentDescription() != null && text.equals(view.getContentDescription().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
