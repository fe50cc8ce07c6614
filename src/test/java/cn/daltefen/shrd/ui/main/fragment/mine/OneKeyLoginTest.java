package cn.daltefen.shrd.ui.main.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.NavHelper;
import app.route.NavRouter;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.registerNew.bindPhone.BindPhoneActivity;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;
import user.session.UserSession;

/** Job 2: one-key login from the Mine page, which the stand-in reports unavailable. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    @Test
    public void unavailableOneKeyLoginFallsBackToSmsLoginOnce() throws InterruptedException {
        MineFragment mine = steps.openMine();

        LoginSteps.tap(mine.requireView().findViewById(R.id.oneKeyConfirm));

        steps.next(PhoneLoginAndRegisterActivity.class);
        assertFalse(UserSession.isUserLoggedIn());
        // The fallback came from the stand-in's answer; the 3 s timeout was called off.
        Thread.sleep(3500);
        LoginSteps.idle(3500);
        assertFalse(steps.opened(PhoneLoginAndRegisterActivity.class));
        assertTrue(mine.requireView().findViewById(R.id.oneKeyConfirm).isShown());
    }

    /** The one-key login page asked for (NavHelper.dispatchString) where the one-key SDK can't start: the SMS login instead. */
    @Test
    public void aLoginWithoutTheOneKeySdkOpensTheSmsLogin() {
        NavHelper.dispatchString(null);

        steps.next(PhoneLoginAndRegisterActivity.class);
        assertFalse(UserSession.isUserLoggedIn());
    }

    /** The one-key bind (an account without a mobile, after its login): the bind screen, for that account. */
    @Test
    public void unavailableOneKeyBindFallsBackToTheBindScreenForTheAccount() {
        UserInfo account = new UserInfo();
        account.setUserId("1004");
        NavRouter.INSTANCE.bindPhoneSimple("1", "", account);

        UserInfo bound = steps.next(BindPhoneActivity.class).getIntent().getParcelableExtra("key_user_info");
        assertEquals("1004", bound.getUserId());
    }
}
