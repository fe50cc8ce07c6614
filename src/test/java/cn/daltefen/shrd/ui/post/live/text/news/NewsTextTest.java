package cn.daltefen.shrd.ui.post.live.text.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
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

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.post.live.tab.comment.LiveCommentFragment;
import cn.daltefen.shrd.ui.post.live.tab.hall.content.news.NewsHallFragment;

/** The text-live page (NewsTextActivity), started with the extras its fragment reads. */
@RunWith(RobolectricTestRunner.class)
public class NewsTextTest {
    private ActivityController<NewsTextActivity> controller;

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheLiveTitleItsReportsAndTheCommentsTab() {
        NewsTextActivity page = open("2005");
        TextView title = page.findViewById(R.id.s5);
        await(() -> title.getText().length() > 0);
        assertEquals("直播：新闻发布会", title.getText().toString());
        NewsHallFragment hall = await(() -> find(page.getSupportFragmentManager(), NewsHallFragment.class));
        RecyclerView reports = hall.requireView().findViewById(R.id.de);
        // The first page of reports: a date row, then each report's title, text and pictures.
        await(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() == 8);
        // The next page, from the answer's nextUrl.
        assertTrue(((SmartRefreshLayout) hall.requireView().findViewById(R.id.ie)).autoLoadMore());
        await(() -> reports.getAdapter().getItemCount() == 12);

        ViewPager pager = page.findViewById(R.id.Ij);
        pager.setCurrentItem(1);
        LiveCommentFragment comments = await(() -> find(page.getSupportFragmentManager(), LiveCommentFragment.class));
        assertEquals("2005", comments.requireArguments().getString("key_cont_id"));
    }

    @Test
    public void anUnknownLiveShowsTheFailure() {
        StateSwitchLayout state = open("9999").findViewById(R.id.Rf);
        await(state::f);
    }

    /** As the page is started: its fragment takes the intent's extras, the content id as text. */
    private NewsTextActivity open(String contId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTextActivity.class)
                .putExtra("key_cont_id", contId);
        controller = Robolectric.buildActivity(NewsTextActivity.class, intent).setup();
        return controller.get();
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
