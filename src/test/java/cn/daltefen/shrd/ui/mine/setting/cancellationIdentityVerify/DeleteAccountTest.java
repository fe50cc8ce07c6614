/*
 * Logs in by SMS, then walks from the account security screen through the cancellation notice to
 * the identity check and submits that check's own SMS code. It waits for the session to end, then
 * logs in again with the same number. The new login must carry a different user id, which shows
 * the old account is gone.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.accountsecurity.AccountSecurityActivity;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;
import cn.daltefen.shrd.ui.mine.setting.cancellation.CancellationNoticeFragment;
import user.session.UserSession;

/**
 * Job 10: deleting the account from account security: the notice, an SMS check, /user/logoff; the
 * user is logged out and the account is gone (its number registers a new one).
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    @Test
    public void theCheckedAccountIsDeletedAndLoggedOut() {
        NavHelper.openPhoneLogin("");
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13500005555");
        // Kept so it can be compared with the user id of the second login at the end.
        String deleted = UserSession.getCurrentUserId();
        NavHelper.INSTANCE.openAccountSecurity();
        FragmentActivity security = (FragmentActivity) steps.next(AccountSecurityActivity.class);
        LoginSteps.tap(security.findViewById(R.id.f1));
        CancellationNoticeFragment notice = LoginSteps.await(() -> LoginSteps.find(security, CancellationNoticeFragment.class));
        View cancel = notice.requireView().findViewById(R.id.t);
        // The notice's t view is tapped only after it turns visible.
        LoginSteps.await(() -> cancel.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        LoginSteps.tap(cancel);
        Activity check = steps.next(CancellationIdentityVerifyActivity.class);
        // The login's code is recorded before p5 is tapped, so the wait below can tell it apart
        // from the code the check itself asks for.
        String loginCode = steps.server.smsCode("13500005555");
        LoginSteps.tap(check.findViewById(R.id.p5));
        // The check's own code, sent after the login's.
        LoginSteps.text(check, R.id.D7, LoginSteps.await(() -> {
            String code = steps.server.smsCode("13500005555");
            // Keeps waiting while no code exists or the latest is still the login's. For example,
            // if the login got 123456, only a different code ends the wait and is typed into D7.
            return code == null || code.equals(loginCode) ? null : code;
        }));

        LoginSteps.tap(check.findViewById(R.id.J2));

        // The lambda yields TRUE once nobody is logged in, so the wait ends at the logout.
        LoginSteps.await(() -> UserSession.isUserLoggedIn() ? null : Boolean.TRUE);
        assertFalse(UserSession.isUserLoggedIn());
        NavHelper.openPhoneLogin("");
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13500005555");
        assertNotEquals(deleted, UserSession.getCurrentUserId());
    }
}
