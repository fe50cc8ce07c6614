package cn.daltefen.shrd.lib.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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

/**
 * A link shrd://native.app?forwardType=&contId= opens the app (LinkTransferActivity, through the
 * splash when the app isn't running) and then the content it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String NEWS_NORM = "cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity";
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
        StandInBackend.start();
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

    @Test
    public void aLinkOpensTheAppAndThenTheContentItNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shrd://native.app?forwardType=4&contId=2001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, targets.size());
        assertEquals(LinkTransferActivity.class.getName(), targets.get(0).activityInfo.name);
        link.setClassName(RuntimeEnvironment.getApplication(), targets.get(0).activityInfo.name);
        start(link);

        // The started screens are opened in turn (the splash, then the main screen) until the
        // content's screen is asked for.
        Intent content = null;
        long deadline = System.currentTimeMillis() + 60_000;
        while (content == null) {
            assertTrue("the content's screen was not opened", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && NEWS_NORM.equals(next.getComponent().getClassName())) {
                content = next;
            } else if (next != null) {
                start(next);
            }
        }
        assertEquals(2001L, content.getLongExtra("key_cont_id", 0));
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(Robolectric.buildActivity(type, intent).setup());
    }
}
