/*
 * Robolectric tests for the workbench screen reached through NavRouter.openWorkbench. One test
 * logs a user in with StandInLogin, waits for the screen's list to fill from the backend started
 * before each test, and follows a tapped entry to the web screen. The other opens the screen with
 * nobody logged in and waits for the error state and a toast. StartedScreens hands over the
 * activity the route started, and close() shuts those screens and logs the session out so no user
 * carries into the next test.
 */
package cn.daltefen.shrd.ui.mine.workbench;

import static cn.daltefen.shrd.network.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.route.NavRouter;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.AdInfo;
import cn.daltefen.shrd.ui.web.WebActivity;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.network.StartedScreens;
import com.jsheng.stateswitchlayout.StateSwitchLayout;
import user.session.UserSession;

/** The representative's workbench, opened through its route (NavRouter.openWorkbench). */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    private final StartedScreens screens = new StartedScreens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
        UserSession.logout();
    }

    @Test
    public void showsTheDeputysEntriesAndAnEntryOpensItsPage() {
        StandInLogin.logIn("13800000004");
        NavRouter.INSTANCE.openWorkbench();
        WorkbenchActivity workbench = screens.next(WorkbenchActivity.class);
        RecyclerView list = workbench.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so await polls until the adapter holds all three entries before
        // any row view is looked up.
        await(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list gives it a size so it binds view holders; without
        // this, findViewHolderForAdapterPosition(2) would find nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        assertEquals("代表之家", ((TextView) third.itemView.findViewById(R.id.tv_title)).getText().toString());

        // The entry's forward link (getForwardUrl) opens its web page.
        third.itemView.performClick();
        // The intent started by the click is read here and checked, but its web screen is not
        // launched.
        Intent page = StartedScreens.nextIntent();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.portal.example/home", ((AdInfo) page.getParcelableExtra("key_ad_info")).getClick());
    }

    @Test
    public void withNoDeputyLoggedInTheRefusalShowsTheErrorState() {
        NavRouter.INSTANCE.openWorkbench();
        WorkbenchActivity workbench = screens.next(WorkbenchActivity.class);
        StateSwitchLayout state = workbench.findViewById(R.id.state_switch_layout);
        // Both the layout's f() and a toast must be seen before the list is checked for being
        // empty.
        await(() -> state.f() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, ((RecyclerView) workbench.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
