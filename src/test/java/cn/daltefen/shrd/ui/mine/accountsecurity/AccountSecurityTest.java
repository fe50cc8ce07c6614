/*
 * Walks through account security on a Robolectric runtime. It logs in by SMS from the Mine page,
 * opens the account security screen and checks the masked number and the two switches for that
 * user. It then turns a bind switch on, sees it refused and turned back off, and logs out through
 * a dialog before returning to the Mine page. The one LoginSteps object carries each screen to the
 * next, so the calls must follow the order in which the app opens its screens.
 */
package cn.daltefen.shrd.ui.mine.accountsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;
import user.session.UserSession;

/**
 * Job 9: account security from the Mine page: the bound accounts (/user/userInfo), binding one
 * through the ShareSDK stand-in (which never authorises), and logging out (/user/logout).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own LoginSteps,
     * and close() runs on it after the test.
     */
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    @Test
    public void showsTheBoundAccountsAndLogsOut() {
        MineFragment mine = steps.openMine();
        LoginSteps.tap(mine.requireView().findViewById(R.id.oneKeyConfirm));
        // The tap on oneKeyConfirm opened PhoneLoginAndRegisterActivity, and smsLogin completes
        // the login there with 13800000004.
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13800000004");
        steps.backToMain();
        LoginSteps.tap(mine.requireView().findViewById(R.id.account_security));
        Activity security = steps.next(AccountSecurityActivity.class);

        TextView mobile = security.findViewById(R.id.xc);
        // The number is shown masked: 13800000004 keeps its first three and last four digits,
        // giving 138****0004. The lambda returns null until the text matches, so await keeps
        // waiting for the user info to load.
        LoginSteps.await(() -> "138****0004".equals(mobile.getText().toString()) ? Boolean.TRUE : null);
        assertTrue(((SwitchButton) security.findViewById(R.id.Ji)).isChecked());
        assertFalse(((SwitchButton) security.findViewById(R.id.Ii)).isChecked());

        // Binding QQ: the stand-in's authorisation fails, so the switch goes back off.
        SwitchButton qq = security.findViewById(R.id.Ii);
        qq.setChecked(true);
        // Gives the refused authorisation and its toast 200 ms to run before the checks below.
        LoginSteps.idle(200);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.n), LoginSteps.toast());
        assertFalse(qq.isChecked());

        // R.id.aa opens a dialog, which becomes ShadowDialog's latest dialog, and R.id.jg is
        // tapped inside it.
        LoginSteps.tap(security.findViewById(R.id.aa));
        Dialog confirm = ShadowDialog.getLatestDialog();
        LoginSteps.tap(confirm.findViewById(R.id.jg));

        // Waits until UserSession reports no signed-in user.
        LoginSteps.await(() -> UserSession.isUserLoggedIn() ? null : Boolean.TRUE);
        assertTrue(security.isFinishing());
        steps.backToMain();
        // oneKeyConfirm, which was tapped to log in at the start, is shown again once the user has
        // logged out.
        assertTrue(mine.requireView().findViewById(R.id.oneKeyConfirm).isShown());
    }
}
