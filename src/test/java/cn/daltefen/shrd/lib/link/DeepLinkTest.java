/*
 * Resolves the shrd link through the package manager, expecting LinkTransferActivity as its only
 * target. It then starts that activity and each screen it leads to until an intent for
 * NewsNormActivity is asked for, and checks that intent's content id. Screens live in a
 * ScreenRunner that close tears down after each test.
 */
package cn.daltefen.shrd.lib.link;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.network.StandInBackend;
import storage.AppPrefs;

/**
 * A link shrd://native.app?forwardType=&contId= opens the app (LinkTransferActivity, through the
 * splash when the app isn't running) and then the content it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String NEWS_NORM = "cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity";
    private final ScreenRunner screens = new ScreenRunner();

    @Before
    public void backend() {
        StandInBackend.start();
        // Consent is set before any splash is built so it does not stop at the privacy dialog.
        AppPrefs.setAgreePrivacyPolicyGuide(true);
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void aLinkOpensTheAppAndThenTheContentItNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shrd://native.app?forwardType=4&contId=2001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The query matches the manifest's intent filters, which must accept VIEW with the
        // BROWSABLE category for this scheme and host.
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, targets.size());
        assertEquals(LinkTransferActivity.class.getName(), targets.get(0).activityInfo.name);
        // Made explicit so start can load the class named in its component.
        link.setClassName(RuntimeEnvironment.getApplication(), targets.get(0).activityInfo.name);
        start(link);

        // The started screens are opened in turn (the splash, then the main screen) until the
        // content's screen is asked for.
        Intent content = ScreenRunner.nextStarted();
        while (!NEWS_NORM.equals(content.getComponent().getClassName())) {
            start(content);
            content = ScreenRunner.nextStarted();
        }
        // The id comes from contId=2001 in the link; 0 would mean the extra was missing.
        assertEquals(2001L, content.getLongExtra("key_cont_id", 0));
    }

    private void start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.start(type, intent);
    }
}
