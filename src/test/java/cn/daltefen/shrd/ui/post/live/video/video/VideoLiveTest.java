/*
 * Opens the live video page through the router with content id 2005 and checks it against the
 * server that StandInBackend.start returns. The player's URL must be built from that server's base
 * URL, and playback must start once the player's texture gets a surface. The hall list must grow
 * after a load-more, and the second of two tabs must hold a comment list for the same id. A second
 * test starts the page by a plain intent with id 9999 and waits on its state layout. The
 * ScreenRunner field is shared by both tests for starting screens, and close shuts it after each
 * test.
 */
package cn.daltefen.shrd.ui.post.live.video.video;

import static cn.daltefen.shrd.ScreenRunner.awaitValue;
import static cn.daltefen.shrd.ScreenRunner.find;
import static cn.daltefen.shrd.ScreenRunner.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.viewpager.widget.ViewPager;

import com.jsheng.exttablayout.widget.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.router.RouteBuilder;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.lib.video.PaperVideoViewLive;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.post.comment.NewsCommentFragment;
import cn.daltefen.shrd.ui.post.live.tab.hall.NewLiveHallFragment;
import stubserver.StubServer;

/**
 * A live event (forwardType 8): the page opened by its route, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest {
    private final ScreenRunner screens = new ScreenRunner();
    private StubServer server;

    @Before
    public void backend() {
        // Kept so the expected stream URL can be built from this server's base URL.
        server = StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    private VideoLiveActivity open(long contId) {
        // What NavHelper.openVideoLive (forwardType 8) does, with this test's Application as the
        // context (the router keeps the first test's one).
        RouteBuilder.instance().route("/post/VideoLiveActivity")
                .withLong("key_cont_id", contId)
                .withLong("key_node_id", 4L)
                .navigate(RuntimeEnvironment.getApplication(), null);
        // The route is asked for first and the activity taken up after it; this order is what lets
        // startNext hand back the VideoLiveActivity the route requested.
        return screens.startNext(VideoLiveActivity.class);
    }

    @Test
    public void showsTheStreamTheHallPageByPageAndTheCommentsTab() {
        VideoLiveActivity page = open(2005);
        PaperVideoViewLive player = page.findViewById(R.id.video_normal);
        // The URL is read twice here, so both the null check and the empty check come before the
        // comparison on the next line.
        awaitValue(() -> player.getUrl() != null && !player.getUrl().isEmpty());
        assertEquals(server.baseUrl() + "media/live-2005.m3u8", player.getUrl());
        // The stream plays as the page opens (the display's part, which Robolectric doesn't draw:
        // the player's texture gets its surface).
        awaitValue(() -> first(player.getVideoContainer(), TextureView.class))
                .getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        awaitValue(player::isStart);

        // The hall tab: the live's reports, a page at a time.
        NewLiveHallFragment hall = awaitValue(() -> find(page.getSupportFragmentManager(), NewLiveHallFragment.class));
        awaitValue(() -> hall.getAdapter() != null && hall.getAdapter().getItemCount() > 0);
        // Counted before the load-more, so the next wait can pass only once rows are added: a
        // first page of N rows must become N+1 or more.
        int firstPage = hall.getAdapter().getItemCount();
        SmartRefreshLayout refresh = hall.requireView().findViewById(R.id.refresh_layout);
        // SmartRefreshLayout.autoLoadMore returns whether it started a load, and asserting true
        // ties the growth awaited next to this call.
        assertTrue(refresh.autoLoadMore());
        awaitValue(() -> hall.getAdapter().getItemCount() > firstPage);

        // The comments tab: the live's comment list.
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The comments fragment is looked up only after the pager moves to item 1, the second of
        // the two tabs.
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        NewsCommentFragment comments = awaitValue(() -> find(page.getSupportFragmentManager(), NewsCommentFragment.class));
        // The comment list must be for the same content id the route carried.
        assertEquals(2005L, comments.requireArguments().getLong("key_cont_id"));
    }

    @Test
    public void anUnknownLiveShowsTheFailure() {
        // Unlike open, the intent is built directly and carries no key_node_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveActivity.class)
                .putExtra("key_cont_id", 9999L);
        com.jsheng.stateswitchlayout.StateSwitchLayout state =
                screens.start(VideoLiveActivity.class, intent).findViewById(R.id.state_switch_layout);
        // The test ends when awaitValue accepts state::f; nothing else about the failure is
        // checked.
        awaitValue(state::f);
    }

}
