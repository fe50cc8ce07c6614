/*
 * Runs the app in Robolectric to a subject detail page and then to one column's more-list,
 * checking the text shown and the list size before and after another page loads. StandInBackend is
 * started before each test, and the ScreenRunner field closes the screens after it. startApp runs
 * first. Each NavHelper call is followed straight away by startNext, given the activity class that
 * call is expected to open, so the test gets hold of that screen.
 */
package cn.daltefen.shrd.ui.post.subject;

import static org.junit.Assert.assertNotNull;
import static cn.daltefen.shrd.ScreenRunner.await;
import static cn.daltefen.shrd.ScreenRunner.first;
import static cn.daltefen.shrd.ScreenRunner.withText;

import android.app.Activity;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.NavHelper;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.post.subject.detail.SubjectDetailActivity;
import cn.daltefen.shrd.ui.post.subject.more.SubjectMoreActivity;

/**
 * A subject (forwardType 9) from the stand-in: its columns with their cards, and a column's
 * "see more" list opened through its route, paged by nextUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    private final ScreenRunner screens = new ScreenRunner();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void aSubjectShowsItsColumnsAndAColumnsListPagesOn() {
        screens.startApp();
        // The detail page gets the subject by key_cont_id (2006 here), and 9 is the forward type
        // that switchToDetailPage uses to choose the page.
        ArrayMap<String, Object> arguments = new ArrayMap<>();
        arguments.put("key_cont_id", 2006L);
        NavHelper.INSTANCE.switchToDetailPage(9, arguments);
        Activity subject = screens.startNext(SubjectDetailActivity.class);
        View screen = subject.getWindow().getDecorView();
        // The content arrives asynchronously, so the test polls until the subject's title text
        // shows; after that, the column name is checked once without waiting.
        await(() -> withText(screen, "全国人大常委会举行第十次会议") != null);
        assertNotNull(withText(screen, "会议报道"));

        // "61" is the column whose more-list is opened.
        NavHelper.INSTANCE.openSubjectMore("61", false);
        Activity more = screens.startNext(SubjectMoreActivity.class);
        RecyclerView list = first(more.getWindow().getDecorView(), RecyclerView.class);
        // The column's header row, then its first page of 3; the next page (by nextUrl) adds 1.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // autoLoadMore starts the refresh layout's load-more, which asks for the next page; the
        // count going from 4 to 5 shows that exactly one item was appended.
        first(more.getWindow().getDecorView(), SmartRefreshLayout.class).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 5);
    }
}
