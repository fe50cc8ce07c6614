/*
 * Checks the collection list reached from the Mine page. It logs in user 13800000002, posts two
 * favorites straight to the backend and opens the collection screen from the Mine page. It waits
 * for both article titles, cancels the first row through its confirmation dialog, and then asks
 * the backend how many favorites are left.
 */
package cn.daltefen.shrd.ui.mine.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;

/** My collection, from the Mine page: the collected articles, and un-collecting one. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        // Runs before each test, so the backend is up before the posts and screens below reach it.
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void showsTheCollectedArticlesAndUncollectsOne() {
        // The favorites below are posted straight to the backend after logIn, without going
        // through any of the app's screens.
        StandInLogin.logIn("13800000002");
        // Collected on the article pages (favorite/addFavorite).
        StandInLogin.post(StandInBackend.start(), "favorite/addFavorite", "{\"contId\":2001}");
        StandInLogin.post(StandInBackend.start(), "favorite/addFavorite", "{\"contId\":2003}");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.collection).performClick();
        Activity collect = screens.next();
        View root = collect.getWindow().getDecorView();
        // Both seeded articles must appear, ids 2001 and 2003, before the list is used.
        StandInBackend.await(() -> Screens.shows(root, "全国人大常委会举行第十次会议")
                && Screens.shows(root, "法律草案公开征求意见"));

        RecyclerView list = ScreenRunner.first(root, RecyclerView.class);
        // findViewByPosition returns null for a row that is not laid out, so this relies on the
        // await above having let the list show its first row.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cancel_favorite).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        // await polls until the first title no longer shows anywhere on the screen.
        StandInBackend.await(() -> !Screens.shows(root, "全国人大常委会举行第十次会议"));
        // Two favorites were added and one was cancelled, so page 1 of data.list must hold 2 − 1 =
        // 1 entry.
        assertEquals(1, StandInLogin.post(StandInBackend.start(), "favorite/myFavoriteList", "{\"pageNum\":1}")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
