/*
 * Drives the phone-and-SMS-code login screen under Robolectric through a LoginSteps helper, which
 * each test gets new and closes after it. Each test reaches the screen either from the Mine page's
 * oneKeyConfirm view or through NavHelper.openPhoneLogin. It then fills the C7 and D7 fields, taps
 * p5 and J2, and reads the outcome from UserSession, the screen's finishing state, the latest
 * toast and which activity opens next. The cases are a successful login, a wrong code, both
 * answers to the agreement prompt, and an empty number followed by closing the screen.
 */
package cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin.AccountPasswordLoginActivity;
import user.session.UserSession;

/** Job 1: log in (and register) with a phone number and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        // Runs after every test whether it passed or failed, so one test's open screens don't
        // linger into the next.
        steps.close();
    }

    @Test
    public void anSmsCodeLogsInAndTheMinePageShowsTheUser() throws InterruptedException {
        MineFragment mine = steps.openMine();
        LoginSteps.tap(mine.requireView().findViewById(R.id.oneKeyConfirm));
        Activity login = steps.next(PhoneLoginAndRegisterActivity.class);

        // The assertions right after this call read the session at once, so they rely on smsLogin
        // returning only after the login has gone through.
        steps.smsLogin(login, "13912345678");

        assertEquals("13912345678", UserSession.getCurrentUser().getMobile());
        assertTrue(login.isFinishing());
        TextView name = mine.requireView().findViewById(R.id.mine_name);
        // The default display name is built from the number's last four digits: 13912345678 ends
        // in 5678, so the Mine page is expected to show 用户5678.
        assertEquals("用户5678", name.getText().toString());
        assertTrue(name.isShown());
        // A completed login opens nothing more (the password login follows only a close).
        Thread.sleep(500);
        // The sleep lets real time pass and the idle then runs what the main looper has queued, so
        // a screen opened late would already count in opened().
        LoginSteps.idle(500);
        assertFalse(steps.opened(AccountPasswordLoginActivity.class));
    }

    @Test
    public void aWrongCodeIsRefused() {
        NavHelper.openPhoneLogin("");
        Activity login = steps.next(PhoneLoginAndRegisterActivity.class);
        LoginSteps.text(login, R.id.C7, "13912340000");
        LoginSteps.tap(login.findViewById(R.id.p5));
        LoginSteps.await(() -> steps.server.smsCode("13912340000"));
        // Picks a code that surely differs from the issued one: if the server holds 000000 the
        // test types 000001, otherwise it types 000000.
        String wrong = steps.server.smsCode("13912340000").equals("000000") ? "000001" : "000000";
        LoginSteps.text(login, R.id.D7, wrong);
        ((CheckBox) login.findViewById(R.id.H1)).setChecked(true);

        LoginSteps.tap(login.findViewById(R.id.J2));

        // The lambda returns null until the latest toast reads 验证码错误, then TRUE. After that the
        // session must still be empty and the screen open.
        LoginSteps.await(() -> "验证码错误".equals(LoginSteps.toast()) ? Boolean.TRUE : null);
        assertFalse(UserSession.isUserLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void onlyAgreeingInTheAgreementPromptTicksTheBoxAndLogsIn() {
        NavHelper.openPhoneLogin("");
        Activity login = steps.next(PhoneLoginAndRegisterActivity.class);
        LoginSteps.text(login, R.id.C7, "13912340001");
        LoginSteps.tap(login.findViewById(R.id.p5));
        LoginSteps.await(() -> steps.server.smsCode("13912340001"));
        LoginSteps.text(login, R.id.D7, steps.server.smsCode("13912340001"));
        CheckBox agreement = login.findViewById(R.id.H1);

        LoginSteps.tap(login.findViewById(R.id.J2));
        // The first J2 tap, with H1 still unticked, brings up a dialog, and its Ob view is tapped.
        // The box must stay unticked.
        LoginSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.Ob));
        assertFalse(agreement.isChecked());

        LoginSteps.tap(login.findViewById(R.id.J2));
        // The second prompt is answered through its c1 view instead. That ticks the box, and the
        // login then completes without another tap.
        LoginSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.c1));
        assertTrue(agreement.isChecked());
        LoginSteps.await(() -> UserSession.isUserLoggedIn() ? Boolean.TRUE : null);
    }

    @Test
    public void anEmptyPhoneFieldIsRefused() {
        NavHelper.openPhoneLogin("");
        Activity login = steps.next(PhoneLoginAndRegisterActivity.class);

        // p5 is tapped while C7 is still empty, so the toast must equal the U1 string resource.
        LoginSteps.tap(login.findViewById(R.id.p5));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.U1), LoginSteps.toast());
        assertFalse(UserSession.isUserLoggedIn());
        // Closed without a login, the screen hands over to the password login.
        LoginSteps.tap(login.findViewById(R.id.g0));
        steps.next(AccountPasswordLoginActivity.class);
    }
}
