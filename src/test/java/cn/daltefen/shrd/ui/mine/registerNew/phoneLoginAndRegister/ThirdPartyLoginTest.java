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
        // WeChat and QQ are offered only when their apps are installed; none is here. The icons
        // are set 100 ms after the screen starts, on Rx's timer (real time).
        sleep();
        LoginSteps.idle(0);
        assertEquals(View.GONE, login.findViewById(R.id.qk).getVisibility());

        LoginSteps.tap(weibo);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.n), LoginSteps.toast());
        assertFalse(UserSession.isUserLoggedIn());
        assertFalse(login.isFinishing());
    }

    private static void sleep() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
