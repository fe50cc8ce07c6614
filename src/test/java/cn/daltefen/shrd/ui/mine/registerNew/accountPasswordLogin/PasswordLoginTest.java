/*
 * Tests password login reached from the SMS login screen with number 13800000004. The right
 * password signs in as 赵强 and closes the screen. A wrong password brings up a dialog holding
 * R.id.hg, and a non-numeric account brings one whose R.id.Te closes it. In both of these the user
 * stays signed out and the screen stays open.
 */
package cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;
import user.session.UserSession;

/** Job 4: log in with account and password (/user/loginByPwd), from the SMS login screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    /**
     * Opens the SMS login screen, types the number into C7 and taps ab. It returns the password
     * screen, so each test calls it once, first.
     */
    private Activity openPasswordLogin() {
        NavHelper.openPhoneLogin("");
        Activity sms = steps.next(PhoneLoginAndRegisterActivity.class);
        LoginSteps.text(sms, R.id.C7, "13800000004");
        LoginSteps.tap(sms.findViewById(R.id.ab));
        return steps.next(AccountPasswordLoginActivity.class);
    }

    @Test
    public void theRightPasswordLogsIn() {
        Activity login = openPasswordLogin();
        // The number typed on the SMS screen must reach R.id.Y7 on the password screen.
        assertEquals("13800000004", LoginSteps.textOf(login, R.id.Y7));
        LoginSteps.text(login, R.id.X7, "zhao123456");

        LoginSteps.tap(login.findViewById(R.id.U2));

        // Waits until UserSession reports a signed-in user.
        LoginSteps.await(() -> UserSession.isUserLoggedIn() ? Boolean.TRUE : null);
        assertEquals("赵强", UserSession.getCurrentUser().getSname());
        // A successful login finishes the password screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Activity login = openPasswordLogin();
        LoginSteps.text(login, R.id.X7, "wrong-password");

        LoginSteps.tap(login.findViewById(R.id.U2));

        // The refusal's dialog, not a loading dialog shown before it.
        assertNotNull(LoginSteps.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.hg)));
        assertFalse(UserSession.isUserLoggedIn());
        assertFalse(login.isFinishing());
    }

    /** An account that is no phone number is sent; the stand-in refuses it and the dialog just closes. */
    @Test
    public void anAccountThatIsNoPhoneNumberIsSentAndRefusedByTheServer() {
        Activity login = openPasswordLogin();
        // Overwrites the carried-over number in R.id.Y7 with an account that is not a phone
        // number.
        LoginSteps.text(login, R.id.Y7, "zhaoqiang");
        LoginSteps.text(login, R.id.X7, "zhao123456");

        LoginSteps.tap(login.findViewById(R.id.U2));

        LoginSteps.tap(LoginSteps.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.Te)));
        // Tapping R.id.Te must leave the latest dialog no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.isUserLoggedIn());
        assertFalse(login.isFinishing());
    }
}
