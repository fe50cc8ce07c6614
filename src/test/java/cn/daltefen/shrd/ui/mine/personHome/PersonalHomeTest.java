/*
 * Covers the personal home page in two tests. One logs in and opens the user's own page from the
 * Mine page header. The other opens user 1001's page with no login, waits for the name and an
 * article, then pulls to refresh and waits for the refresh to start and end.
 */
package cn.daltefen.shrd.ui.mine.personHome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;
import cn.daltefen.shrd.ui.mine.personHome.content.NewPersonalContentFragment;

/** The personal home page (route /mine/PersonalHomeActivity) of oneself and of another user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeTest {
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
    public void theMinePageHeaderOpensOnesOwnHomePage() {
        StandInLogin.logIn("13800000002");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        View page = Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView();
        // R.id.item on the Mine page is what opens the user's own home page here.
        page.findViewById(R.id.item).performClick();
        Activity home = screens.next();
        TextView name = home.findViewById(R.id.Yk);
        // The name in R.id.Yk is filled once the profile has loaded.
        StandInBackend.await(() -> "李明".equals(name.getText().toString()));
        // On one's own page, the view R.id.bl must be GONE.
        assertEquals(View.GONE, home.findViewById(R.id.bl).getVisibility());
    }

    /** Their contents, which a pull-to-refresh loads again, and the refresh ends. */
    @Test
    public void anotherUsersHomePageShowsThemAndTheirContents() {
        screens.startApp();
        // The page is opened through NavHelper with user id 1001, without a tap on any screen.
        NavHelper.INSTANCE.openPersonalHome(1001L);
        Activity home = screens.next();
        TextView name = home.findViewById(R.id.Yk);
        StandInBackend.await(() -> "人大新闻编辑部".equals(name.getText().toString()));
        View root = home.getWindow().getDecorView();
        StandInBackend.await(() -> Screens.shows(root, "全国人大常委会举行第十次会议"));
        // The refresh layout belongs to NewPersonalContentFragment, so it is looked up through
        // that fragment's view rather than the activity.
        SmartRefreshLayout refresh = ScreenRunner.find(((FragmentActivity) home).getSupportFragmentManager(),
                NewPersonalContentFragment.class).requireView().findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // Two waits are needed: this one sees the refresh start, and the next sees it end. Waiting
        // only for None would pass at once, before autoRefresh took effect.
        ScreenRunner.await(() -> refresh.getState() != RefreshState.None);
        ScreenRunner.await(() -> refresh.getState() == RefreshState.None);
    }
}
