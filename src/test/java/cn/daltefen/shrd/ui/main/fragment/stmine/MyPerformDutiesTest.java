/*
 * Opens MyPerformDutiesActivity through NavRouter for a given list type and checks the list held
 * by its first fragment against the data of the StandInBackend server. A signed-in deputy gets the
 * motion list, which shrinks when a term is chosen, and the suggestion list; the statement list,
 * asked for without logging in, stays empty. Each test starts the server first and ends by closing
 * the opened screens and logging out.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine;

import static cn.daltefen.shrd.network.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.route.NavRouter;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.network.StartedScreens;
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.MyPerformDutiesFragment;
import user.session.UserSession;

/** The deputy's duties lists, opened through their route (NavRouter.openPerformDuties). */
@RunWith(RobolectricTestRunner.class)
public class MyPerformDutiesTest {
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

    /**
     * Routes with the type string and a null second argument, opens the activity the route
     * started, and takes the fragment at index 0 of its fragment manager.
     */
    private MyPerformDutiesFragment open(String type) {
        NavRouter.INSTANCE.openPerformDuties(type, null);
        MyPerformDutiesActivity page = screens.next(MyPerformDutiesActivity.class);
        return (MyPerformDutiesFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void listsTheMotionsOfATermAndTheSuggestions() {
        StandInLogin.logIn("13800000004");
        MyPerformDutiesFragment motions = open("MOTION");
        RecyclerView list = motions.requireView().findViewById(R.id.recycler_view);
        // Both terms' motions, then the "no more" footer.
        await(() -> list.getAdapter().getItemCount() == 3);
        // A term chosen: the list refreshes (after the refresh header's 100 ms) with that term's.
        motions.refreshByKey("第十三届", false);
        // The refresh waits on the main looper's clock, so the looper is advanced a full second,
        // well past the 100 ms, before the new count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One row fewer than the three before, as only the chosen term's motions remain.
        await(() -> list.getAdapter().getItemCount() == 2);

        RecyclerView suggestions = open("SUGGESTION").requireView().findViewById(R.id.recycler_view);
        await(() -> suggestions.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRefusedListShowsTheErrorState() {
        // No logIn in this test, so the list request goes to the server without a session.
        MyPerformDutiesFragment statements = open("STATEMENT");
        StateSwitchLayout state = statements.requireView().findViewById(R.id.state_switch_layout);
        await(state::f);
        // After the refusal the adapter holds no rows at all, not even a footer.
        assertEquals(0, ((RecyclerView) statements.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
