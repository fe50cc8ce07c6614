/*
 * Checks the privacy settings page reached from the Mine page. R.id.wd must start
 * PrivacyPolicyActivity. A row whose permission is granted must start the system's app details
 * settings for this package.
 */
package cn.daltefen.shrd.ui.mine.privacysetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;
import cn.daltefen.shrd.ui.web.privacy.PrivacyPolicyActivity;

/** The privacy settings page, from the Mine page, and the privacy policy and system settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {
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
    public void opensThePrivacyPolicyAndTheAppsSystemSettings() {
        // CAMERA is granted on the shadow application before any screen starts, so the page's
        // permission checks see it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.privacySetting).performClick();
        Activity privacy = screens.next();
        // Checks the exact class, not just that some screen opened.
        assertEquals(PrivacySettingActivity.class, privacy.getClass());
        privacy.findViewById(R.id.wd).performClick();
        // getNextStartedActivity takes the earliest intent not yet read, so the second call below
        // gets the intent started after this one.
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());

        // A row whose permission is granted opens the app's page in the system settings.
        privacy.findViewById(R.id.Ee).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must carry a package: URI built from the app's own package name.
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getDataString());
    }
}
