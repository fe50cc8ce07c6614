package cn.daltefen.shrd.ui.mine.privacysetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/** The privacy settings page, from the Mine page, and the privacy policy it opens. */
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
    public void opensThePrivacyPolicy() {
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.privacySetting).performClick();
        Activity privacy = screens.next();
        assertEquals(PrivacySettingActivity.class, privacy.getClass());
        privacy.findViewById(R.id.wd).performClick();
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
    }
}
