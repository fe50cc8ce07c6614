/*
 * Robolectric tests of NewsTextActivity started with content-id extras: live 2005's title and
 * paged reports, the hidden date row for reports dated today, the failure state for an unknown id,
 * the more-and-share sheet, and the comments tab. Tests that need other data rewrite the backend's
 * JSON with StandInBackend.startWith before opening the page. Fragments are found through
 * ScreenRunner.find in the activity's fragment manager and waited on with awaitValue. close()
 * shuts the started screens and stops the backend.
 */
package cn.daltefen.shrd.ui.post.live.text.news;

import static cn.daltefen.shrd.ScreenRunner.awaitValue;
import static cn.daltefen.shrd.ScreenRunner.find;
import static cn.daltefen.shrd.ScreenRunner.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.dialog.post.PostMoreToolFragment;
import cn.daltefen.shrd.ui.post.live.tab.comment.LiveCommentFragment;
import cn.daltefen.shrd.ui.post.live.tab.hall.content.news.NewsHallFragment;

/** The text-live page (NewsTextActivity), started with the extras its fragment reads. */
@RunWith(RobolectricTestRunner.class)
public class NewsTextTest {
    private final ScreenRunner screens = new ScreenRunner();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
        StandInBackend.stop(); // the next start() brings back the data file's stand-in
    }

    @Test
    public void showsTheLiveTitleItsReportsAndTheCommentsTab() {
        NewsTextActivity page = open("2005");
        TextView title = page.findViewById(R.id.s5);
        // The title loads asynchronously, so the test waits for non-empty text before comparing.
        awaitValue(() -> title.getText().length() > 0);
        assertEquals("直播：新闻发布会", title.getText().toString());
        NewsHallFragment hall = awaitValue(() -> find(page.getSupportFragmentManager(), NewsHallFragment.class));
        RecyclerView reports = hall.requireView().findViewById(R.id.de);
        // The first page of reports: a date row, then each report's title, text and pictures.
        awaitValue(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() == 8);
        // The next page, from the answer's nextUrl.
        assertTrue(((SmartRefreshLayout) hall.requireView().findViewById(R.id.ie)).autoLoadMore());
        // autoLoadMore returns true when loading starts; four more items arrive, taking the count
        // from 8 to 12.
        awaitValue(() -> reports.getAdapter().getItemCount() == 12);

        ViewPager pager = page.findViewById(R.id.Ij);
        // Moves the pager to page 1, then waits for LiveCommentFragment and checks it received the
        // content id as the string "2005".
        pager.setCurrentItem(1);
        LiveCommentFragment comments = awaitValue(() -> find(page.getSupportFragmentManager(), LiveCommentFragment.class));
        assertEquals("2005", comments.requireArguments().getString("key_cont_id"));
    }

    @Test
    public void theDateRowOfReportsFromTodayIsHidden() {
        // Today's date in the yyyy-MM-dd form, so every report's pubTime falls on today at 10:00.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // startWith edits the data before it is served: each content with a "hall" array gets all
        // its reports' pubTime replaced.
        StandInBackend.startWith(data -> data.getAsJsonArray("contents").forEach(content -> {
            if (content.getAsJsonObject().has("hall")) {
                content.getAsJsonObject().getAsJsonArray("hall")
                        .forEach(report -> report.getAsJsonObject().addProperty("pubTime", today + " 10:00"));
            }
        }));
        NewsTextActivity page = open("2005");
        NewsHallFragment hall = awaitValue(() -> find(page.getSupportFragmentManager(), NewsHallFragment.class));
        RecyclerView reports = hall.requireView().findViewById(R.id.de);
        awaitValue(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter adapter = reports.getAdapter();
        // Creates and binds a holder for position 0 directly, so the check does not depend on
        // which rows the list has laid out.
        RecyclerView.ViewHolder dateRow = adapter.createViewHolder(reports, adapter.getItemViewType(0));
        adapter.bindViewHolder(dateRow, 0);
        assertEquals(View.GONE, dateRow.itemView.findViewById(R.id.d9).getVisibility());
    }

    @Test
    public void anUnknownLiveShowsTheFailure() {
        // The id 9999 matches no content in the data, and the test passes once the layout's f() is
        // true.
        StateSwitchLayout state = open("9999").findViewById(R.id.Rf);
        awaitValue(state::f);
    }

    @Test
    public void theMoreButtonOpensTheMoreAndShareSheet() {
        NewsTextActivity page = open("2005");
        TextView title = page.findViewById(R.id.s5);
        awaitValue(() -> title.getText().length() > 0);
        // The tap comes only after the title has loaded, so the page has its content when the
        // sheet opens.
        page.findViewById(R.id.Mg).performClick();
        PostMoreToolFragment sheet = awaitValue(() -> find(page.getSupportFragmentManager(), PostMoreToolFragment.class));
        // The sheet is found by class in the page's fragments; the checks are that its dialog is
        // showing and that its view holds R.id.kf.
        assertTrue(sheet.requireDialog().isShowing());
        assertNotNull(sheet.requireView().findViewById(R.id.kf));
    }

    @Test
    public void aPullOnTheCommentsTabShowsTheLivesComments() {
        // Adds comment 3901, on content 2005 by user 1002, to the data before the page opens.
        StandInBackend.startWith(data -> data.getAsJsonArray("comments").add(JsonParser.parseString("{\"commentId\":3901,"
                + "\"contId\":2005,\"userId\":\"1002\",\"content\":\"发布会信息很及时。\",\"pubTime\":\"2024-05-22 10:00\"}")));
        // Opened at its comments (key_to_comment, as the app opens a card that goes to its comments).
        NewsTextActivity page = screens.start(NewsTextActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewsTextActivity.class).putExtra("key_cont_id", "2005").putExtra("key_to_comment", true));
        LiveCommentFragment comments = awaitValue(() -> find(page.getSupportFragmentManager(), LiveCommentFragment.class));
        awaitValue(() -> withText(comments.requireView(), "发布会信息很及时。"));

        // The tab's own request for the live's comments.
        SmartRefreshLayout refresh = comments.requireView().findViewById(R.id.ie);
        // autoRefresh returns true when a refresh starts; the state returning to None marks it
        // finished, and the comment must still be shown afterwards.
        assertTrue(refresh.autoRefresh());
        awaitValue(() -> refresh.getState() == RefreshState.None);
        assertNotNull(withText(comments.requireView(), "发布会信息很及时。"));
    }

    /** As the page is started: its fragment takes the intent's extras, the content id as text. */
    private NewsTextActivity open(String contId) {
        // The id is put as a String extra, so the fragment reads it as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTextActivity.class)
                .putExtra("key_cont_id", contId);
        return screens.start(NewsTextActivity.class, intent);
    }

}
