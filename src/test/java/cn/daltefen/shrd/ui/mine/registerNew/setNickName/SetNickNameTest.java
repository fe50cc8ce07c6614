/*
 * Covers the nickname screen that follows a first SMS login from the Mine page. In one test the
 * user confirms a typed name; in the other the user leaves with the g0 view. The Mine fragment
 * held from before the login is then read for the shown name. Each test logs in with its own
 * number.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNickName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;
import cn.daltefen.shrd.ui.mine.LoginSteps;
import cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity;

/** Job 8: a new user sets a nickname right after registering (/user/userEdit). */
@RunWith(RobolectricTestRunner.class)
public class SetNickNameTest {
    private final LoginSteps steps = new LoginSteps();

    @After
    public void close() {
        steps.close();
    }

    @Test
    public void aNewUserSetsANicknameThatTheMinePageShows() {
        MineFragment mine = steps.openMine();
        LoginSteps.tap(mine.requireView().findViewById(R.id.oneKeyConfirm));
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13700001111");
        Activity nickname = steps.next(SetNickNameActivity.class);

        // The name is typed with blanks around it, while the Mine page is later expected to show
        // plain 小明, so the blanks must not be kept.
        LoginSteps.text(nickname, R.id.A7, "  小明  ");
        LoginSteps.tap(nickname.findViewById(R.id.J2));

        LoginSteps.await(() -> nickname.isFinishing() ? Boolean.TRUE : null);
        steps.backToMain();
        TextView name = mine.requireView().findViewById(R.id.mine_name);
        // The new name can reach the Mine page later than the nickname screen closes, so the test
        // waits for it instead of asserting at once.
        LoginSteps.await(() -> "小明".equals(name.getText().toString()) ? Boolean.TRUE : null);
        assertTrue(name.isShown());
    }

    @Test
    public void skippingKeepsTheNameAndSendsNothing() {
        MineFragment mine = steps.openMine();
        LoginSteps.tap(mine.requireView().findViewById(R.id.oneKeyConfirm));
        steps.smsLogin(steps.next(PhoneLoginAndRegisterActivity.class), "13700002222");
        Activity nickname = steps.next(SetNickNameActivity.class);
        // A name is typed but never confirmed, so leaving must discard it.
        LoginSteps.text(nickname, R.id.A7, "不要的名字");

        LoginSteps.tap(nickname.findViewById(R.id.g0));

        assertTrue(nickname.isFinishing());
        steps.backToMain();
        // Idles a full second so a late update would have landed. The name must still be the
        // default from the number: 13700002222 gives 用户2222.
        LoginSteps.idle(1000);
        assertEquals("用户2222", ((TextView) mine.requireView().findViewById(R.id.mine_name)).getText().toString());
    }
}
