/*
 * Checks the history screen reached from the Mine page. It logs in, opens an article from the feed
 * and waits for it to load. It then opens history from the Mine page and expects that article and
 * a seeded one to show. Last it switches the ViewPager2 to its second page and waits for
 * PushHistoryFragment to show the same title.
 */
package cn.daltefen.shrd.ui.mine.history;

import androidx.fragment.app.FragmentActivity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.mine.history.pushHistory.PushHistoryFragment;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;

/** The history page, from the Mine page: the reading history and the push history tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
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
    public void showsTheReadArticlesAndThePushTab() {
        StandInLogin.logIn("13800000002");
        MainActivity main = screens.startApp();
        // An article opened from the feed joins the history.
        ScreenRunner.tap(ScreenRunner.awaitValue(() -> ScreenRunner.withText(main.getWindow().getDecorView(), "代表走进社区听取群众意见")));
        View article = screens.next().getWindow().getDecorView();
        // Waits for the article screen to show its title before leaving it for the Mine tab.
        StandInBackend.await(() -> Screens.shows(article, "代表走进社区听取群众意见"));
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.history).performClick();
        // The cast is needed for getSupportFragmentManager, which the wait on the push tab uses.
        FragmentActivity history = (FragmentActivity) screens.next();
        View root = history.getWindow().getDecorView();
        // The article read last comes first (the seeded ones follow, newest first, the third below the fold).
        StandInBackend.await(() -> Screens.shows(root, "代表走进社区听取群众意见")
                && Screens.shows(root, "全国人大常委会举行第十次会议"));

        ViewPager2 pages = ScreenRunner.first(root, ViewPager2.class);
        // Index 1 is the second page; false switches at once, without a smooth scroll.
        pages.setCurrentItem(1, false);
        StandInBackend.await(() -> {
            // The fragment is looked up on every poll because ViewPager2 creates a page's fragment
            // only when it is needed. The null checks make the wait go on until both the fragment
            // and its view exist.
            PushHistoryFragment push = Screens.find(history.getSupportFragmentManager(), PushHistoryFragment.class);
            return push != null && push.getView() != null && Screens.shows(push.requireView(), "代表走进社区听取群众意见");
        });
    }
}
