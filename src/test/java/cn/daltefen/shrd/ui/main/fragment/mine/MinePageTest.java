/*
 * Checks MineFragment on a full app started by Screens against StandInBackend: logged out, logged
 * in, the unread dot, refresh, cache clearing, the push row and the long press on settings.
 * StandInLogin logs in either before the app starts, so the page finds the user when it opens, or
 * after the tab is shown, so the page must follow the change. Each test finds MineFragment with
 * Screens.find and waits with StandInBackend.await for the view it checks. @After closes the
 * screens.
 */
package cn.daltefen.shrd.ui.main.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.net.BaseUrlProvider;
import app.rx.AppStateUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.dialog.DialogSwitchFlavor;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;

/** The Mine page (bottom tab 我的) against the stand-in: the user, the unread-message dot, login. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own Screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void aLoginShowsTheUserAndTheUnreadReplyDot() {
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View page = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        // 13800000002 (李明) has a reply from another user to a comment of his, not read yet.
        StandInLogin.logIn("13800000002");
        // Logged in after the page opened, so the dot can only appear once the page reacts to the
        // login.
        View dot = page.findViewById(R.id.message_red_point);
        StandInBackend.await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals("李明", ((TextView) page.findViewById(R.id.mine_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_head).getVisibility());
        // INVISIBLE, not GONE: the one-key login row still takes its place in the layout.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.login_one_key).getVisibility());
    }

    @Test
    public void aCertifiedUserShowsTheVerifiedBadge() {
        // 13800000001 (人大新闻编辑部) is certified (官方账号).
        StandInLogin.logIn("13800000001");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View page = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        View badge = page.findViewById(R.id.img_v);
        StandInBackend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("人大新闻编辑部", ((TextView) page.findViewById(R.id.mine_name)).getText().toString());
    }

    @Test
    public void loggedInBeforeTheTabOpensTheDotShowsAndARefreshAsksAgainAndStopsOnFailure() {
        StandInLogin.logIn("13800000002");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View page = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        View dot = page.findViewById(R.id.message_red_point);
        StandInBackend.await(() -> dot.getVisibility() == View.VISIBLE);

        // A pull-to-refresh shows the dot again; with the login ended at the stand-in it fails and stops.
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // Hidden by hand, so only the refresh's answer can make the dot visible again.
        dot.setVisibility(View.GONE);
        assertTrue(refresh.autoRefresh());
        // frame always returns true and comes first in the condition, so every poll moves the
        // refresh animation 50 ms forward; RefreshState.None means the refresh is over.
        StandInBackend.await(() -> frame() && dot.getVisibility() == View.VISIBLE && refresh.getState() == RefreshState.None);
        StandInLogin.post(StandInBackend.start(), "user/logout", "{}");
        assertTrue(refresh.autoRefresh());
        // The wait needs both the finished refresh and a toast for the failure.
        StandInBackend.await(() -> frame() && refresh.getState() == RefreshState.None && ShadowToast.getTextOfLatestToast() != null);
    }

    /** The refresh layout's animations run on the clock. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    @Test
    public void loggedOutItOffersLogin() {
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View page = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_one_key).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.login_head).getVisibility());
        // The account security row is gone entirely while logged out.
        assertEquals(View.GONE, page.findViewById(R.id.account_security).getVisibility());
    }

    @Test
    public void clearingTheCacheRemovesTheCachedFilesAndTheShownSizeDrops() throws Exception {
        // 2 * 1024 * 1024 = 2 097 152 zero bytes in the cache directory, so the size shown before
        // clearing differs from the size after.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached-page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View page = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        TextView size = page.findViewById(R.id.cache);
        String before = size.getText().toString();
        page.findViewById(R.id.clearCache).performClick();
        // The confirmation dialog is the latest one shown, and R.id.ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Waits for any change of the text rather than a set value, then checks that the page
        // shows the size AppStateUtils.readCacheSize reports.
        StandInBackend.await(() -> !before.equals(size.getText().toString()));
        assertFalse(cached.exists());
        assertEquals(AppStateUtils.readCacheSize(main), size.getText().toString());
    }

    @Test
    public void thePushRowOpensTheSystemsNotificationSettings() {
        Intent settings = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        ResolveInfo system = new ResolveInfo();
        system.activityInfo = new ActivityInfo();
        system.activityInfo.packageName = "com.android.settings";
        system.activityInfo.name = "NotificationSettings";
        // Registers a settings activity for the notification-settings intent, so the intent
        // resolves in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(settings, system);
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.pushSetting).performClick();
        // The start is only recorded; it carries the app's package in EXTRA_APP_PACKAGE.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(main.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void aLongPressOnSettingsSwitchesTheBackendAndRestartsTheApp() {
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.setting_item).performLongClick();
        // Runs the posted work, so the dialog is added before it is looked up.
        Screens.idle();
        DialogSwitchFlavor dialog = Screens.find(main.getSupportFragmentManager(), DialogSwitchFlavor.class);
        ((RadioButton) dialog.requireView().findViewById(R.id.Wd)).setChecked(true);
        dialog.requireView().findViewById(R.id.Ob).performClick();
        Screens.idle();

        // The choice is stored as environment 3.
        assertEquals(3, AppPrefs.getEnvironment());
        // The restart is an alarm whose PendingIntent holds an intent for SplashActivity.
        ShadowAlarmManager.ScheduledAlarm relaunch = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(relaunch.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Clearing the property makes BaseUrlProvider use the stored environment; clearProperty
        // returns the old value, which finally puts back so later tests keep their backend.
        String standIn = System.clearProperty(BaseUrlProvider.STAND_IN_PROPERTY);
        try {
            assertEquals("https://prod.backend.example/", BaseUrlProvider.instance.getBaseUrl());
        } finally {
            System.setProperty(BaseUrlProvider.STAND_IN_PROPERTY, standIn);
        }
    }
}
