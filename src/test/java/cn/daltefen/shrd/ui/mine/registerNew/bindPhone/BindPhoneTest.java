/*
 * Tests changing the phone number from account security. A helper logs in 13800000007, opens
 * account security, passes the SMS identity check and reaches the bind screen. There a code sent
 * to the new number must store that number. A wrong code must leave the screen open with
 * 13800000007 kept.
 */
package cn.daltefen.shrd.ui.mine.registerNew.bindPhone;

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
import cn.daltefen.shrd.ui.mine.accountsecurity.AccountSecurityActivity;
import cn.daltefen.shrd.ui.mine.registerNew.identityVerify.IdentityVerifyActivity;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;
import user.session.UserSession;

/**
 * Job 7: changing the phone number from account security, after the identity check by SMS
 * (/user/changeMobile with the code sent to the new number).
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    /**
     * Each test calls this once; it reads SMS codes from steps.server, polling until one is there
     * for the number asked.
     */
    private Activity openBindPhone() {
        NavHelper.openPhoneLogin("");
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13800000007");
        NavHelper.INSTANCE.openAccountSecurity();
        Activity security = steps.next(AccountSecurityActivity.class);
        LoginSteps.tap(security.findViewById(R.id.A1));
        Activity check = steps.next(IdentityVerifyActivity.class);
        // await polls smsCode for 13800000007 and types the result into R.id.D7 on the check
        // screen.
        LoginSteps.text(check, R.id.D7, LoginSteps.await(() -> steps.server.smsCode("13800000007")));
        LoginSteps.tap(check.findViewById(R.id.J2));
        return steps.next(BindPhoneActivity.class);
    }

    @Test
    public void theNewNumberIsKeptWithItsCode() {
        Activity bind = openBindPhone();
        LoginSteps.text(bind, R.id.C7, "13900000007");
        // The new number is typed before R.id.p5 is tapped, so the code is sent to it, and smsCode
        // is then read for that number.
        LoginSteps.tap(bind.findViewById(R.id.p5));
        LoginSteps.text(bind, R.id.D7, LoginSteps.await(() -> steps.server.smsCode("13900000007")));
        LoginSteps.tap(bind.findViewById(R.id.J2));

        // Waits until the bind screen finishes.
        LoginSteps.await(() -> bind.isFinishing() ? Boolean.TRUE : null);
        assertEquals("13900000007", UserSession.getCurrentUser().getMobile());
    }

    @Test
    public void aWrongCodeIsRefused() {
        Activity bind = openBindPhone();
        LoginSteps.text(bind, R.id.C7, "13900000008");
        LoginSteps.tap(bind.findViewById(R.id.p5));
        String code = LoginSteps.await(() -> steps.server.smsCode("13900000008"));
        // Sends a code sure to differ from the real one: 000001 if the real code is 000000,
        // otherwise 000000. For example, a real code of 482913 gives 000000.
        LoginSteps.text(bind, R.id.D7, code.equals("000000") ? "000001" : "000000");
        LoginSteps.tap(bind.findViewById(R.id.J2));

        LoginSteps.await(() -> "验证码错误".equals(LoginSteps.toast()) ? Boolean.TRUE : null);
        assertFalse(bind.isFinishing());
        // The refused code must leave the session's number as it was at login.
        assertEquals("13800000007", UserSession.getCurrentUser().getMobile());
    }
}
