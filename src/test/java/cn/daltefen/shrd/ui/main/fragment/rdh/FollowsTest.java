/*
 * Drives MainActivity under Robolectric against the StandInBackend server to check the
 * followed-accounts page, once for a signed-in user and once with no session. Each test starts the
 * app through ScreenRunner, selects a bottom-navigation item, then polls with ScreenRunner.await
 * until RenDaHaoFragment is found, switching its TabLayout to the second tab so that a
 * FollowFragment appears. The signed-in test does not use the login screens: it calls the server's
 * SMS endpoints directly with OkHttp and saves the returned user through UserSession. The @After
 * step closes the screens and logs out, so no session carries over to the next test.
 */
package cn.daltefen.shrd.ui.main.fragment.rdh;

import static org.junit.Assert.assertEquals;
import static cn.daltefen.shrd.ScreenRunner.await;
import static cn.daltefen.shrd.ScreenRunner.first;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.widget.follow.FollowShapeView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;
import user.session.UserSession;

/**
 * The followed-accounts tab (人大号, its 关注 page) for a signed-in user: no follows yet, so the
 * recommended accounts; following one keeps it at the stand-in, and a refresh lists it first, as
 * does the my-follows page.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {
    private final ScreenRunner screens = new ScreenRunner();

    @Before
    public void backend() throws Exception {
        // Runs before each test so the app's network calls have a server to reach; logIn calls
        // start() again to get a handle for reading the sent code.
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
        // Clears the saved user so a later test does not begin logged in.
        UserSession.logout();
    }

    @Test
    public void followingARecommendedAccountListsItAmongMyFollows() throws Exception {
        MainActivity main = screens.startApp();
        // The login comes after the app starts but before the tab is selected, so the session
        // exists by the time the follow page is opened.
        logIn("13900000012");
        first(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(R.id.h);
        // A one-element array lets the await lambda hand the found fragment out, since a lambda
        // may only capture effectively final locals.
        FollowFragment[] follow = new FollowFragment[1];
        await(() -> {
            RenDaHaoFragment rdh = ScreenRunner.find(main.getSupportFragmentManager(), RenDaHaoFragment.class);
            TabLayout tabs = rdh == null ? null : rdh.requireView().findViewById(R.id.tab_layout);
            // Selects the second tab only while it is not already selected, so repeated polls do
            // not keep re-selecting it; the poll ends once the FollowFragment lookup returns
            // non-null.
            if (tabs != null && tabs.getTabCount() > 1 && tabs.getSelectedTabPosition() != 1) {
                tabs.selectTab(tabs.getTabAt(1));
            }
            return (follow[0] = ScreenRunner.find(main.getSupportFragmentManager(), FollowFragment.class)) != null;
        });
        RecyclerView cards = follow[0].requireView().findViewById(R.id.recycler_view);
        // userCard returns -1 until some card of view type -108 has a bound view holder, so this
        // waits for the first recommended card to be laid out.
        await(() -> userCard(cards) >= 0);
        View first = cards.findViewHolderForAdapterPosition(userCard(cards)).itemView;
        // Kept to compare with the first row after the refresh, proving the followed account moved
        // to the top.
        String name = ((TextView) first.findViewById(R.id.name)).getText().toString();
        first(first, FollowShapeView.class).performClick();
        // Waits for the checked state before refreshing, so the refresh runs only after the click
        // has been handled.
        await(() -> first(first, FollowShapeView.class).isChecked());

        ((SmartRefreshLayout) follow[0].requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        // Passes only when position 0 has the same view type as the card, has a view holder, and
        // shows the saved name.
        await(() -> cards.getAdapter().getItemViewType(0) == -108 && cards.findViewHolderForAdapterPosition(0) != null
                && name.contentEquals(((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText()));

        // The same list on its own page (route /rdh/MyFollowActivity, as the mine page opens it).
        NavHelper.INSTANCE.openMyFollow();
        // The list sits somewhere inside R.id.fragment_container, so the first RecyclerView under
        // that view is searched for rather than looked up by id.
        MyFollowActivity mine = screens.startNext(MyFollowActivity.class);
        await(() -> {
            RecyclerView list = first(mine.findViewById(R.id.fragment_container), RecyclerView.class);
            // The null and count checks come first so the later adapter and view-holder calls
            // cannot throw while the page is still loading.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && list.getAdapter().getItemViewType(0) == -108 && list.findViewHolderForAdapterPosition(0) != null
                    && name.contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText());
        });
    }

    @Test
    public void withoutALoginTheStandInRefusesTheFollowsAndThePageShowsItsErrorState() {
        // No logIn in this test, so the follow requests reach the server without a session.
        MainActivity main = screens.startApp();
        first(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(R.id.h);
        FollowFragment[] follow = new FollowFragment[1];
        await(() -> {
            RenDaHaoFragment rdh = ScreenRunner.find(main.getSupportFragmentManager(), RenDaHaoFragment.class);
            TabLayout tabs = rdh == null ? null : rdh.requireView().findViewById(R.id.tab_layout);
            if (tabs != null && tabs.getTabCount() > 1 && tabs.getSelectedTabPosition() != 1) {
                tabs.selectTab(tabs.getTabAt(1));
            }
            return (follow[0] = ScreenRunner.find(main.getSupportFragmentManager(), FollowFragment.class)) != null;
        });
        com.jsheng.stateswitchlayout.StateSwitchLayout state = follow[0].requireView().findViewById(R.id.state_switch_layout);
        await(state::f);
    }

    /** The position of the first account card that is laid out, or -1. */
    private static int userCard(RecyclerView cards) {
        // No adapter yet means no cards yet.
        if (cards.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // A position counts only when its view holder exists, so callers can use
            // findViewHolderForAdapterPosition on the result without a null check; with item types
            // [0, -108, -108] and only position 2 bound, the result is 2.
            if (cards.getAdapter().getItemViewType(i) == -108 && cards.findViewHolderForAdapterPosition(i) != null) {
                return i;
            }
        }
        return -1;
    }

    /** The SMS login at the stand-in, saved the way the app saves the answered user. */
    private static void logIn(String mobile) throws Exception {
        StubServer server = StandInBackend.start();
        // The code is requested first, then read back from the server with smsCode and sent with
        // the mobile to loginByCode.
        post(server, "user/verifyCode", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject answer = post(server, "user/loginByCode",
                "{\"mobile\":\"" + mobile + "\",\"verCode\":\"" + server.smsCode(mobile) + "\"}");
        UserSession.saveUser(new Gson().fromJson(answer.getAsJsonObject("data").get("userInfo"), UserInfo.class));
    }

    private static JsonObject post(StubServer server, String path, String json) throws Exception {
        // Each call builds a new OkHttpClient and runs synchronously on the test thread;
        // try-with-resources closes the response after its whole body is parsed as one JSON
        // object.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
