/*
 * Opens the phone login screen and taps its pk view, as a third-party login would start. It then
 * checks that the toast shows string n, that nobody is signed in and that the screen stays open.
 */
package cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import user.session.UserSession;

/**
 * Job 3: WeChat / QQ / Weibo login. The ShareSDK stand-in never authorises, so the app reports the
 * failed authorisation and signs nobody in (no /user/loginByOauth).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    @Test
    public void aFailedAuthorisationSignsNobodyIn() {
        NavHelper.openPhoneLogin("");
        Activity login = steps.next(PhoneLoginAndRegisterActivity.class);
        View weibo = login.findViewById(R.id.pk);

        LoginSteps.tap(weibo);

        // The toast is compared with the app's own resource rather than a literal, so the check
        // holds whatever text n carries.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.n), LoginSteps.toast());
        assertFalse(UserSession.isUserLoggedIn());
        assertFalse(login.isFinishing());
    }
}
