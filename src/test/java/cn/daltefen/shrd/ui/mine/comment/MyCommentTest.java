/*
 * Opens My comments from the Mine page as user 13800000002 and waits until one of that user's
 * comments appears on the screen; the await is the test's only check.
 */
package cn.daltefen.shrd.ui.mine.comment;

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

/** My comments, from the Mine page (comment/userCommentList). */
@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {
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
    public void showsTheUsersComments() {
        // Logs in before startApp, so the Mine page and its comment list open for a signed-in
        // user.
        StandInLogin.logIn("13800000002");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.mineComment).performClick();
        Activity comments = screens.next();
        View root = comments.getWindow().getDecorView();
        // Searches the whole decor view, so the text may sit in any view of the screen.
        StandInBackend.await(() -> Screens.shows(root, "建议第21条进一步明确公众参与。"));
    }
}
