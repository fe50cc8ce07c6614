package cn.daltefen.shrd.ui.post.live.video.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jsheng.exttablayout.widget.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.router.RouteBuilder;
import cn.daltefen.shrd.R;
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
    private ActivityController<VideoLiveActivity> controller;
    private StubServer server;

    @Before
    public void backend() {
        server = StandInBackend.start();
    }

    @After
    public void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VideoLiveActivity open(long contId) {
        // What NavHelper.openVideoLive (forwardType 8) does, with this test's Application as the
        // context (the router keeps the first test's one).
        RouteBuilder.instance().route("/post/VideoLiveActivity")
                .withLong("key_cont_id", contId)
                .withLong("key_node_id", 4L)
                .navigate(RuntimeEnvironment.getApplication(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(VideoLiveActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheStreamTheHallPageByPageAndTheCommentsTab() {
        VideoLiveActivity page = open(2005);
        PaperVideoViewLive player = page.findViewById(R.id.video_normal);
        await(() -> player.getUrl() != null && !player.getUrl().isEmpty());
        assertEquals(server.baseUrl() + "media/live-2005.m3u8", player.getUrl());

        // The hall tab: the live's reports, a page at a time.
        NewLiveHallFragment hall = await(() -> find(page.getSupportFragmentManager(), NewLiveHallFragment.class));
        await(() -> hall.getAdapter() != null && hall.getAdapter().getItemCount() > 0);
        int firstPage = hall.getAdapter().getItemCount();
        SmartRefreshLayout refresh = hall.requireView().findViewById(R.id.refresh_layout);
        assertTrue(refresh.autoLoadMore());
        await(() -> hall.getAdapter().getItemCount() > firstPage);

        // The comments tab: the live's comment list.
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        NewsCommentFragment comments = await(() -> find(page.getSupportFragmentManager(), NewsCommentFragment.class));
        assertEquals(2005L, comments.requireArguments().getLong("key_cont_id"));
    }

    @Test
    public void anUnknownLiveShowsTheFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveActivity.class)
                .putExtra("key_cont_id", 9999L);
        controller = Robolectric.buildActivity(VideoLiveActivity.class, intent).setup();
        com.jsheng.stateswitchlayout.StateSwitchLayout state =
                controller.get().findViewById(R.id.state_switch_layout);
        await(state::f);
    }

    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                F found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private interface Probe<T> {
        T get();
    }

    private static <T> T await(Probe<T> probe) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the page did not reach the expected state");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
