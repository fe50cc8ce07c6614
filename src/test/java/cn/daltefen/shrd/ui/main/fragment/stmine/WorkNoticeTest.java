/*
 * Opens WorkNoticeActivity through NavRouter for the NOTICE and WORK lists and checks their rows
 * and read markers for a logged-in deputy. Clicking a notice card hides its marker and starts
 * WatermarkWebActivity, whose content holds a WebView and a text overlay; the test reads the
 * loaded URL and the overlay text. Closing the screens and opening the list again checks that the
 * read state outlives the page.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine;

import static cn.daltefen.shrd.network.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.route.NavRouter;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.network.StartedScreens;
import user.session.UserSession;

/** The deputy's work notices, opened through their route (NavRouter.openWorkNotice). */
@RunWith(RobolectricTestRunner.class)
public class WorkNoticeTest {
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

    private RecyclerView open(String type) {
        NavRouter.INSTANCE.openWorkNotice(type);
        WorkNoticeActivity page = screens.next(WorkNoticeActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waits for the first rows, then measures and lays the list out at 1080×1920 so callers
        // can read view holders from position 0.
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheNoticesAndAnOpenedOneIsKeptAsRead() {
        StandInLogin.logIn("13800000004");
        RecyclerView notices = open("NOTICE");
        assertEquals(1, notices.getAdapter().getItemCount());
        View card = notices.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("关于召开第二次全体会议的通知", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.read_state).getVisibility());
        // The marker is checked right after the click, with no looper step, so the card hides its
        // own marker as it is clicked.
        card.performClick();
        assertEquals(View.INVISIBLE, card.findViewById(R.id.read_state).getVisibility());
        // Its page opens under the watermark of the deputy's name.
        ViewGroup page = (ViewGroup) ((ViewGroup) screens.next(WatermarkWebActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 of the watermark page's root is the WebView; child 1 is a group whose first
        // child shows the name.
        assertEquals("https://m.portal.example/notice/1", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        assertEquals("张建国", ((TextView) ((ViewGroup) page.getChildAt(1)).getChildAt(0)).getText().toString());

        // Opened again, the notice shows as read; the work reminders are the other list.
        screens.close();
        // screens.close() destroyed the earlier pages, so this list is built fresh; a hidden
        // marker here shows the read state was kept beyond the page.
        View again = open("NOTICE").findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.INVISIBLE, again.findViewById(R.id.read_state).getVisibility());
        // WORK goes through the same helper but lists items other than the NOTICE ones.
        RecyclerView works = open("WORK");
        assertEquals("请提交本月履职报告", ((TextView) works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }
}
