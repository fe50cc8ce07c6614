/*
 * Walks the reading library through ScreenRunner. The app is started, the bottom navigation is
 * switched, and the test waits for DuKuFragment's home list; one header opens ChronicleActivity,
 * which is paged and opens an article, and a later header opens KnowledgeActivity. The second test
 * stops StandInBackend and starts ChronicleActivity directly. The ScreenRunner field holds the
 * started screens and is closed after each test.
 */
package cn.daltefen.shrd.ui.main.fragment.duku;

import static org.junit.Assert.assertEquals;
import static cn.daltefen.shrd.ScreenRunner.await;
import static cn.daltefen.shrd.ScreenRunner.first;
import static cn.daltefen.shrd.ScreenRunner.nextStarted;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity;

/**
 * The reading library (读库 tab) against the stand-in: its home list, the chronicle and knowledge
 * lists opened from the section headers, and an item opening its article.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingLibraryTest {
    private final ScreenRunner screens = new ScreenRunner();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        // The second test stops the backend, so it is started again here for whichever test runs
        // next.
        StandInBackend.start();
        screens.close();
    }

    @Test
    public void theTabListsBothSectionsAndEachHeaderOpensItsPagedList() {
        MainActivity main = screens.startApp();
        first(main.getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class)
                .setSelectedItemId(R.id.e);
        DuKuFragment duku = waitFor(main);
        RecyclerView home = duku.requireView().findViewById(R.id.recycler_view);
        // 纪事 header + 3 articles, 知识 header + 3 knowledge items, and the no-more row.
        await(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 9);

        // Position 0 is the chronicle header, as the item count above lays out.
        home.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChronicleActivity chronicle = screens.startNext(ChronicleActivity.class);
        RecyclerView articles = first(chronicle.findViewById(R.id.smart_refresh_layout), RecyclerView.class);
        await(() -> articles.getAdapter().getItemCount() == 3);
        ((SmartRefreshLayout) chronicle.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        // The first page brought 3 articles; loading more appends 2, giving 5.
        await(() -> articles.getAdapter().getItemCount() == 5);
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = nextStarted();
        assertEquals(NewsNormActivity.class.getName(), article.getComponent().getClassName());
        // The first article carries cont id 2001 as key_cont_id; 0 is getLongExtra's default when
        // the extra is missing.
        assertEquals(2001L, article.getLongExtra("key_cont_id", 0));

        // Position 4 is the knowledge header: 0 is the chronicle header and 1 to 3 are its
        // articles. Scrolling comes first because findViewHolderForAdapterPosition returns null
        // for a position that has not been laid out.
        home.scrollToPosition(4);
        await(() -> home.findViewHolderForAdapterPosition(4) != null);
        home.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity knowledge = screens.startNext(KnowledgeActivity.class);
        RecyclerView items = first(knowledge.getWindow().getDecorView(), RecyclerView.class);
        // 大家都在看 header + 1 watched item, then the first page of 3.
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 5);
    }

    @Test
    public void withTheBackendDownTheChronicleShowsItsErrorState() {
        StandInBackend.stop();
        // Built straight from its class with no intent, without starting the app first.
        ChronicleActivity chronicle = screens.start(ChronicleActivity.class, null);
        com.jsheng.stateswitchlayout.StateSwitchLayout state = chronicle.findViewById(R.id.state_switch_layout);
        await(state::f);
    }

    private static DuKuFragment waitFor(MainActivity main) {
        DuKuFragment[] found = new DuKuFragment[1];
        // The assignment inside the condition keeps the fragment once it is found; an array holds
        // it because the lambda cannot write a local variable.
        await(() -> (found[0] = ScreenRunner.find(main.getSupportFragmentManager(), DuKuFragment.class)) != null);
        return found[0];
    }
}
