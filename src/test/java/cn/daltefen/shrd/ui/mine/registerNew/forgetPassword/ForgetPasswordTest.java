/*
 * Tests forgot password: a helper sends an SMS code to a number, types it in and submits it. For
 * 13800000003 the next screen sets a new password. After logout, that password signs in as 王芳 on
 * the password screen. For 13600009999 a dialog appears, and the user stays signed out on the same
 * screen.
 */
package cn.daltefen.shrd.ui.mine.registerNew.forgetPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin.AccountPasswordLoginActivity;
import cn.daltefen.shrd.ui.mine.registerNew.setNewPassword.SetNewPasswordActivity;
import user.session.UserSession;

/** Job 5: forgot password: an SMS check, a new password (/user/resetPwd), which then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    /**
     * Returns the forgot-password screen itself, so a test can check it stays open; the next
     * screen, if any, is taken with steps.next.
     */
    private Activity checkBySms(String mobile) {
        NavHelper.INSTANCE.openForgetPassword("", false);
        Activity forget = steps.next(ForgetPasswordActivity.class);
        LoginSteps.text(forget, R.id.C7, mobile);
        LoginSteps.tap(forget.findViewById(R.id.p5));
        // await polls the server until it holds a code for this number, and that code is typed
        // into R.id.D7.
        LoginSteps.text(forget, R.id.D7, LoginSteps.await(() -> steps.server.smsCode(mobile)));
        LoginSteps.tap(forget.findViewById(R.id.J2));
        return forget;
    }

    @Test
    public void theNewPasswordLogsIn() {
        checkBySms("13800000003");
        Activity password = steps.next(SetNewPasswordActivity.class);
        LoginSteps.text(password, R.id.B7, "wang654321");
        LoginSteps.tap(password.findViewById(R.id.J2));
        // Waits until the new-password screen finishes.
        LoginSteps.await(() -> password.isFinishing() ? Boolean.TRUE : null);
        // Logs out so that the wait on isUserLoggedIn below can only pass through the password
        // login.
        UserSession.logout();

        NavHelper.INSTANCE.openAccountPasswordLogin("13800000003");
        Activity login = steps.next(AccountPasswordLoginActivity.class);
        LoginSteps.text(login, R.id.X7, "wang654321");
        LoginSteps.tap(login.findViewById(R.id.U2));

        LoginSteps.await(() -> UserSession.isUserLoggedIn() ? Boolean.TRUE : null);
        assertEquals("王芳", UserSession.getCurrentUser().getSname());
    }

    @Test
    public void anUnregisteredNumberIsRefused() {
        Activity forget = checkBySms("13600009999");

        // Waits until any dialog has been shown, with await stopping once getLatestDialog is no
        // longer null.
        LoginSteps.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertFalse(UserSession.isUserLoggedIn());
        assertFalse(forget.isFinishing());
    }
}
