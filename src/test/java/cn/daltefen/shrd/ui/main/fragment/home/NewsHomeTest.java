/*
 * Runs the NEWS page end to end. startApp stores consent, starts SplashActivity, pumps the main
 * looper until Splash asks for the next activity, and builds MainActivity from that intent. Every
 * activity goes through start, which records its controller so the @After close can destroy
 * whatever is still alive; a second @After empties the channel table on a worker thread. The
 * private await alternates 100 ms main-looper steps with short real sleeps for up to 20 s, so
 * background network threads can answer. find and viewOf search nested fragment managers for the
 * page, its channel fragments and the channel dialog.
 */
package cn.daltefen.shrd.ui.main.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.body.SearchWordBody;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.dialog.DialogHomeChannel;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import db.DatabaseManager;
import storage.AppPrefs;

/**
 * The NEWS page as a user reaches it: consent given, the app started from SplashActivity, then
 * MainActivity, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {
    /**
     * Controllers of every activity this test built, in start order; the tests that restart the
     * app clear it after calling close themselves.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by startApp and replaced when a test starts the app a second time.
     */
    private MainActivity main;

    @Before
    public void backend() {
        StandInBackend.start();
    }

    private void startApp() {
        // The consent flag is stored before SplashActivity is built, since the page is reached
        // with consent already given.
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        start(SplashActivity.class, null);
        Intent next = null;
        // Up to 100 rounds, each moving the looper 200 ms and sleeping 20 ms, so about 20 s of
        // looper time. If Splash never asks for an activity, next stays null and MainActivity is
        // built without an intent.
        for (int round = 0; round < 100 && next == null; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            sleep();
        }
        main = start(MainActivity.class, next);
        // Drops toasts shown during startup, so later checks of the latest toast see only what the
        // test caused.
        ShadowToast.reset();
    }

    /** The app's activity stack is static: each test leaves it as a closed app would. */
    @After
    public void close() {
        // Several tests stop the backend, so it is started again for the next test.
        StandInBackend.start();
        for (ActivityController<?> controller : started) {
            // A test that already called close, or an activity that finished, is skipped, so no
            // controller is destroyed twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs the messages posted during teardown before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The channels kept on the device go with the test that changed them. */
    @After
    public void forgetChannels() throws Exception {
        // Room refuses the main thread, so the delete runs on one worker thread, and get waits for
        // it and rethrows its failure through the method's throws clause.
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.submit(() -> DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
                .getDatabase().nodeDao().deleteAll()).get();
        io.shutdown();
    }

    @Test
    public void readsTheChannelsAndFeedsRefreshesAndLoadsMore() {
        startApp();
        // The first supplier is the condition and the second builds the result; position -1 takes
        // any NewsFragment.
        NewsFragment news = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        TabLayout tabs = news.requireView().findViewById(R.id.tab_layout);
        // Four channels: 要闻, 立法, 视频 and 直播, in server order.
        await(() -> tabs.getTabCount() == 4, () -> null);
        assertEquals("立法", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText());

        // The first channel: the home feed's first page; a pull-to-refresh with the backend
        // down calls it again and keeps the cards; load-more then appends a page.
        View first = nodeView(news, 0);
        RecyclerView cards = first.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = first.findViewById(R.id.refresh_layout);
        // The first page of the home feed has 4 cards.
        await(() -> cards.getAdapter().getItemCount() == 4, () -> null);
        StandInBackend.stop();
        // autoRefresh returns true when it starts a refresh; the wait then needs both the failure
        // toast and the layout back in RefreshState.None.
        assertTrue(refresh.autoRefresh());
        await(() -> ShadowToast.getTextOfLatestToast() != null && refresh.getState() == RefreshState.None, () -> null);
        // A failed refresh leaves the 4 cards already shown.
        assertEquals(4, cards.getAdapter().getItemCount());
        StandInBackend.start();
        assertTrue(refresh.autoLoadMore());
        // The load-more page is appended, so the count only needs to pass 4.
        await(() -> cards.getAdapter().getItemCount() > 4, () -> null);

        // Another channel: its own feed when its tab is selected.
        tabs.selectTab(tabs.getTabAt(1));
        // Selecting the tab leads to the node fragment whose key_position is 1.
        RecyclerView channelCards = nodeView(news, 1).findViewById(R.id.recycler_view);
        await(() -> channelCards.getAdapter().getItemCount() == 3, () -> null);

        // Its refresh with the backend down: the failure shows and the refresh stops.
        SmartRefreshLayout channelRefresh = nodeView(news, 1).findViewById(R.id.refresh_layout);
        // The earlier failure toast would otherwise satisfy the next wait at once.
        ShadowToast.reset();
        StandInBackend.stop();
        assertTrue(channelRefresh.autoRefresh());
        await(() -> ShadowToast.getTextOfLatestToast() != null && channelRefresh.getState() == RefreshState.None, () -> null);
        // The 3 cards survive the failed refresh.
        assertEquals(3, channelCards.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnTheServerMessageOfAChannelWithCardsLoadsItsNextPage() {
        startApp();
        NewsFragment news = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        View first = nodeView(news, 0);
        RecyclerView cards = first.findViewById(R.id.recycler_view);
        await(() -> cards.getAdapter().getItemCount() == 4, () -> null);
        StateSwitchLayout state = first.findViewById(R.id.state_switch_layout);
        state.q(StateSwitchLayout.STATE_SVR_MSG);
        // Clicks the state view on top, the last visible child of the layout.
        shownStateView(state).performClick();
        await(() -> cards.getAdapter().getItemCount() > 4, () -> null);
    }

    @Test
    public void withTheBackendDownTheChannelsShowTheRetryStateAndATapLoadsThem() throws Exception {
        // A first install: no channels kept on the device (Room refuses the main thread).
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.submit(() -> DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
                .getDatabase().nodeDao().deleteAll()).get();
        io.shutdown();
        // With no stored channels and the backend down, the first channel request fails.
        StandInBackend.stop();
        startApp();
        NewsFragment news = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        StateSwitchLayout state = news.requireView().findViewById(R.id.state_switch_layout);
        await(state::e, () -> null);

        // The backend is back before the tap, so the retry can succeed and fill all 4 tabs.
        StandInBackend.start();
        shownStateView(state).performClick();
        TabLayout tabs = news.requireView().findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 4 && state.g(), () -> null);
    }

    @Test
    public void theChannelDialogHidesShowsAndReordersChannelsAndTheTabsKeepTheChoice() {
        startApp();
        NewsFragment news = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        TabLayout tabs = news.requireView().findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 4, () -> null);
        // The channel dialog is added to the activity's fragment manager, where find looks for it
        // next.
        news.requireView().findViewById(R.id.home_more).performClick();
        DialogHomeChannel dialog = await(() -> find(main.getSupportFragmentManager(), DialogHomeChannel.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), DialogHomeChannel.class, -1));
        // The dialog's buttons can only be found once its view exists.
        await(() -> dialog.getView() != null, () -> null);

        // Editing: a tap hides 立法, then 视频; a tap on hidden 立法 shows it again, last; save.
        dialog.requireView().findViewById(R.id.btn_edit).performClick();
        RecyclerView shown = dialog.requireView().findViewById(R.id.show_recycler_view);
        RecyclerView hidden = dialog.requireView().findViewById(R.id.hide_recycler_view);
        // Indexes shift after each tap: shown starts as 要闻 立法 视频 直播, index 1 removes 立法, then
        // index 1 removes 视频, leaving 要闻 直播; hidden index 0 is then 立法.
        tap(shown, 1);
        tap(shown, 1);
        tap(hidden, 0);
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        dialog.requireView().findViewById(R.id.close).performClick();
        // Closing the dialog applies the saved choice to the tabs.
        await(() -> tabs.getTabCount() == 3, () -> null);
        assertEquals("要闻 直播 立法", titles(tabs));

        // A restart reads the kept choice over the server's channels.
        close();
        started.clear();
        startApp();
        NewsFragment again = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        TabLayout tabsAgain = again.requireView().findViewById(R.id.tab_layout);
        // The channels stored by the dialog's save win over the 4 the server offers;
        // forgetChannels removes them after the test.
        await(() -> tabsAgain.getTabCount() == 3, () -> null);
        assertEquals("要闻 直播 立法", titles(tabsAgain));
    }

    @Test
    public void theHomeIsGrayOnlyWhileTheWelcomeAnswerAsksForIt() {
        startApp();
        NewsFragment news = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        // By default neither the page's gray frame nor the main bar gets a layer.
        assertEquals(View.LAYER_TYPE_NONE, nodeView(news, 0).findViewById(R.id.m_gray_frame_layout).getLayerType());
        assertEquals(View.LAYER_TYPE_NONE, main.findViewById(R.id.main_bar).getLayerType());

        close();
        started.clear();
        // startWith edits the backend's data before serving it, setting welcome.blackAndWhiteMode
        // to 1.
        StandInBackend.startWith(data -> data.getAsJsonObject("welcome").addProperty("blackAndWhiteMode", 1));
        try {
            startApp();
            NewsFragment gray = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                    () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
            // With the mode set, both views get a hardware layer.
            assertEquals(View.LAYER_TYPE_HARDWARE, nodeView(gray, 0).findViewById(R.id.m_gray_frame_layout).getLayerType());
            assertEquals(View.LAYER_TYPE_HARDWARE, main.findViewById(R.id.main_bar).getLayerType());
        } finally {
            // Stops the backend that serves the edited data; the @After close then calls
            // StandInBackend.start.
            StandInBackend.stop();
        }
    }

    /**
     * Creates and binds its own view holder for the position, so the click does not depend on the
     * list having laid that position out; each tap reads the adapter's current contents.
     */
    private static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /**
     * Joins the tab titles with single spaces, e.g. "要闻 直播 立法".
     */
    private static String titles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText());
        }
        return titles.toString();
    }

    @Test
    public void theSearchHintsRollTheHotWordsAndATapOpensSearchWithTheWord() {
        startApp();
        android.widget.ViewFlipper hints = main.findViewById(R.id.view_flipper);
        // One flipper child per hot word, 3 in all, with 法律草案 at child 1.
        await(() -> hints.getChildCount() == 3, () -> null);
        assertEquals("全国人大常委会", ((TextView) hints.getChildAt(0)).getText());
        assertTrue(hints.isFlipping());
        hints.getChildAt(1).performClick();
        Intent[] opened = new Intent[1];
        // Each poll takes the next recorded start intent out of Robolectric's queue, and the
        // assignment keeps it.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, () -> null);
        assertEquals("cn.daltefen.shrd.ui.search.SearchActivity", opened[0].getComponent().getClassName());
        assertEquals("法律草案", opened[0].<SearchWordBody>getParcelableExtra("key_data_keyword").getWord());
    }

    @Test
    public void aTapOnACardOpensTheDetailScreenOfItsForwardType() {
        startApp();
        NewsFragment news = await(() -> find(main.getSupportFragmentManager(), NewsFragment.class, -1) != null,
                () -> find(main.getSupportFragmentManager(), NewsFragment.class, -1));
        View first = nodeView(news, 0);
        RecyclerView cards = first.findViewById(R.id.recycler_view);
        await(() -> cards.getAdapter().getItemCount() == 4, () -> null);
        ((SmartRefreshLayout) first.findViewById(R.id.refresh_layout)).autoLoadMore();
        await(() -> cards.getAdapter().getItemCount() >= 6, () -> null);

        // The home feed's cards in order: news (two card modes), video, live, subject; each opens
        // its detail screen with its cont id and node id.
        String[][] expected = {
                {"2001", "1", "cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity"},
                {"2002", "1", "cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity"},
                {"2004", "3", "cn.daltefen.shrd.ui.post.video.nom.VideoNormActivity"},
                {"2005", "4", "cn.daltefen.shrd.ui.post.live.video.video.VideoLiveActivity"},
                {"2006", "0", "cn.daltefen.shrd.ui.post.subject.detail.SubjectDetailActivity"},
        };
        // expected[i] belongs to positions[i]; position 2 is not checked, so for i = 2 position 3
        // must open VideoNormActivity for 2004 with node id 3.
        int[] positions = {0, 1, 3, 4, 5};
        RecyclerView.Adapter adapter = cards.getAdapter();
        for (int i = 0; i < positions.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(cards, adapter.getItemViewType(positions[i]));
            adapter.bindViewHolder(holder, positions[i]);
            holder.itemView.performClick();
            Intent[] opened = new Intent[1];
            await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, () -> null);
            assertEquals(expected[i][2], opened[0].getComponent().getClassName());
            assertEquals(Long.parseLong(expected[i][0]), opened[0].getLongExtra("key_cont_id", 0));
            // getLongExtra falls back to 0 when the extra is missing.
            assertEquals(Long.parseLong(expected[i][1]), opened[0].getLongExtra("key_node_id", 0));
        }
    }

    /**
     * Waits until the node fragment at the position exists and has a view.
     */
    private View nodeView(NewsFragment news, int position) {
        NewsNodeFragment node = await(() -> viewOf(news, position) != null, () -> viewOf(news, position));
        return node.requireView();
    }

    private static NewsNodeFragment viewOf(NewsFragment news, int position) {
        // Looks in NewsFragment's own child manager first, then in the activity's manager.
        NewsNodeFragment node = find(news.getChildFragmentManager(), NewsNodeFragment.class, position);
        if (node == null) {
            node = find(news.requireActivity().getSupportFragmentManager(), NewsNodeFragment.class, position);
        }
        // Returns null while the view is not created yet, so callers keep waiting.
        return node != null && node.getView() != null ? node : null;
    }

    private static View shownStateView(StateSwitchLayout layout) {
        // Searches from the end, because later children draw on top; it fails if no child is
        // visible.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        throw new AssertionError("no state view shown");
    }

    /** A fragment of the type, anywhere under the manager; position -1 takes any. */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type, int position) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment with no key_from counts as NEWS through the default, and key_position
            // defaults to -1, which never equals a position of 0 or more.
            if (type.isInstance(fragment) && (position < 0
                    || (fragment.getArguments() != null && fragment.getArguments().getInt("key_position", -1) == position
                    && "NEWS".equals(fragment.getArguments().getString("key_from", "NEWS"))))) {
                return type.cast(fragment);
            }
            // Only added fragments are searched below, so the search skips fragments that are not
            // attached.
            if (fragment.isAdded()) {
                F found = find(fragment.getChildFragmentManager(), type, position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <A extends android.app.Activity> A start(Class<A> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper and lets the background calls answer until done, or fails. */
    private static <T> T await(BooleanSupplier done, java.util.function.Supplier<T> result) {
        // The limit is 20 s of wall time. Each round moves the looper 100 ms and sleeps 20 ms,
        // giving background threads real time to answer.
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            if (done.getAsBoolean()) {
                return result.get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        throw new AssertionError("the screen did not reach the expected state");
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
