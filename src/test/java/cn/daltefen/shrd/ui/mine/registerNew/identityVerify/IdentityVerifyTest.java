package cn.daltefen.shrd.ui.mine.registerNew.identityVerify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.accountsecurity.AccountSecurityActivity;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;
import cn.daltefen.shrd.ui.mine.registerNew.setNewPassword.SetNewPasswordActivity;
import user.session.UserSession;

/**
 * Job 6: the identity check by SMS that account security asks for before a change (here the
 * mobile row, which goes on to setting a new password).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    /** The login's code: the check's own code is the next one the stand-in sends. */
    private String loginCode;

    private Activity openCheck() {
        NavHelper.openPhoneLogin("");
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13800000004");
        loginCode = steps.server.smsCode("13800000004");
        NavHelper.INSTANCE.openAccountSecurity();
        Activity security = steps.next(AccountSecurityActivity.class);
        LoginSteps.tap(security.findViewById(R.id.B1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LoginSteps.tap(dialog.findViewById(R.id.jg));
        return steps.next(IdentityVerifyActivity.class);
    }

    @Test
    public void theCodeSentToTheUsersNumberPassesTheCheck() {
        Activity check = openCheck();
        // The code goes to the signed-in user's number without a tap.
        String code = LoginSteps.await(() -> newCode("13800000004"));

        LoginSteps.text(check, R.id.D7, code);
        LoginSteps.tap(check.findViewById(R.id.J2));

        steps.next(SetNewPasswordActivity.class);
        assertEquals("13800000004", UserSession.getCurrentUser().getMobile());
    }

    @Test
    public void aWrongCodeIsRefused() {
        Activity check = openCheck();
        String code = LoginSteps.await(() -> newCode("13800000004"));

        LoginSteps.text(check, R.id.D7, code.equals("000000") ? "000001" : "000000");
        LoginSteps.tap(check.findViewById(R.id.J2));

        // Any toast shown, not only the latest: the Umeng SDK may toast its own notice after it.
        LoginSteps.await(() -> ShadowToast.showedToast("验证码错误") ? Boolean.TRUE : null);
        assertFalse(check.isFinishing());
        assertFalse(steps.opened(SetNewPasswordActivity.class));
    }

    private String newCode(String mobile) {
        String code = steps.server.smsCode(mobile);
        return code == null || code.equals(loginCode) ? null : code;
    }
}
