/*
 * Opens the replies screen from the Mine page as user 13800000002. It waits for a reply to show,
 * then polls the backend's userMsg/redDot until the reply count reads zero.
 */
package cn.daltefen.shrd.ui.mine.message;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;

/** Messages (the replies to me), from the Mine page: reading them clears the red dot. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void showsTheRepliesAndClearsTheRedDot() {
        StandInLogin.logIn("13800000002");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View mine = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        mine.findViewById(R.id.messageItem).performClick();
        Activity messages = screens.next();
        View root = messages.getWindow().getDecorView();
        // The reply text must appear before the red dot is checked.
        StandInBackend.await(() -> Screens.shows(root, "同意，期待法律早日出台。"));
        // Polled rather than asserted once: each try posts userMsg/redDot again and reads
        // data.replyMsgNums, passing only when it is 0.
        StandInBackend.await(() -> StandInLogin.post(StandInBackend.start(), "userMsg/redDot", "{}")
                .getAsJsonObject("data").get("replyMsgNums").getAsInt() == 0);
    }
}
