/*
 * Covers two push paths against the StandInBackend server. In the first, a device token is
 * uploaded, and the test polls the server's side through hasPushToken. In the second, a
 * UMeng-format message must give exactly one notification whose tap leads through the app's
 * screens to NewsNormActivity. Robolectric only records started intents, so that test builds each
 * recorded activity itself and keeps its controller in started so close can destroy it.
 */
package cn.daltefen.shrd.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.daltefen.shrd.network.StandInBackend;
import storage.AppPrefs;
import stubserver.StubServer;

/**
 * Push: the device token reaches the stand-in's msgPushApn; a received message shows a
 * notification, and tapping it opens the content it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String NEWS_NORM = "cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity";
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Kept from StandInBackend.start so the token test can ask the server what it received.
     */
    private StubServer server;

    @Before
    public void backend() {
        server = StandInBackend.start();
        // Consent is set so a splash built later does not stop at the privacy dialog.
        AppPrefs.setAgreePrivacyPolicyGuide(true);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the push service's registration callback does with the token it is given. */
    @Test
    public void theDeviceTokenReachesTheServer() throws Exception {
        // The token is stored first; the loop below waits for this same string at the server.
        AppPrefs.setDeviceToken("device-token-1");
        PushHelper.PushRegistrar.uploadPushToken(true);
        // Up to 30 s of real time: each round moves the looper clock 100 ms and sleeps 20 ms for
        // the upload's thread.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!server.hasPushToken("device-token-1")) {
            assertTrue("the token did not reach the server", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aMessageShowsANotificationAndATapOpensItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extra carries forwardType 4 and contId 2001, the same values that DeepLinkTest's
        // link carries.
        String body = "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"人大新闻\","
                + "\"text\":\"全国人大常委会举行第十次会议\",\"ticker\":\"人大新闻\",\"after_open\":\"go_app\"},"
                + "\"extra\":{\"forwardType\":\"4\",\"contId\":\"2001\"}}";
        // The service's onMessage is called directly, with the message JSON under the body extra.
        new UMengParseMessageService().onMessage(app, new Intent().putExtra("body", body));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("人大新闻", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The tap: the system delivers the notification's intent to NotificationBroadcast.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // getSavedIntent gives the intent wrapped in the PendingIntent, which is handed straight
        // to the receiver.
        new NotificationBroadcast().onReceive(app, tap);

        // The started screens are opened in turn (the push screen, the splash, the main screen)
        // until the content's screen is asked for.
        Intent content = null;
        // Up to 60 s of real time, as several screens open in turn before the content's.
        long deadline = System.currentTimeMillis() + 60_000;
        while (content == null) {
            assertTrue("the content's screen was not opened", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            // The content's intent ends the loop without its activity being built.
            if (next != null && NEWS_NORM.equals(next.getComponent().getClassName())) {
                content = next;
            } else if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Any other screen is built from its intent and may start the next one.
                started.add(Robolectric.buildActivity(type, next).setup());
            }
        }
        assertEquals(2001L, content.getLongExtra("key_cont_id", 0));
    }
}
