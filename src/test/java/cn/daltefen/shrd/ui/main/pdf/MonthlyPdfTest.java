package cn.daltefen.shrd.ui.main.pdf;

import static org.junit.Assert.assertEquals;
import static cn.daltefen.shrd.ScreenRunner.await;
import static cn.daltefen.shrd.ScreenRunner.first;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.databinding.ActivityMonthlyPdfBinding;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.yst.YstFragment;

/**
 * The YST tab (云上厅) and the monthly magazine opened from the top bar's button: the issue list
 * from the stand-in and the selected issue's PDF fetched from it into the viewer. (The viewer's
 * pdfium renderer is native code that a JVM host can't load, so a fetched file ends in the
 * viewer's retryable load error; a file the stand-in doesn't have ends in "not found".)
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyPdfTest {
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
    public void theYstTabListsItsCardsAndTheTopButtonOpensTheIssuesWithTheFirstPdf() {
        MainActivity main = screens.startApp();
        first(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(R.id.j);
        YstFragment[] yst = new YstFragment[1];
        await(() -> (yst[0] = ScreenRunner.find(main.getSupportFragmentManager(), YstFragment.class)) != null);
        RecyclerView cards = yst[0].requireView().findViewById(R.id.recycler_view);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 3);
        // The first page's heading, which the app adds above the stand-in's cards.
        await(() -> ScreenRunner.withText(cards, "精选互动") != null);

        main.findViewById(R.id.btn_mine).performClick();
        MonthlyPdfActivity pdf = screens.startNext(MonthlyPdfActivity.class);
        ActivityMonthlyPdfBinding page = pdf.getBinding();
        await(() -> page.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("人大月刊  2024年第5期", page.title.getText().toString());
        // The viewer opens the document once it has a size; the stand-in state layout keeps it
        // hidden while loading, so it is given one here.
        page.pdfView.layout(0, 0, 320, 480);
        await(page.loadingStateSwitchLayout::f);
        assertEquals("文件加载失败，请重试", message(page));

        // The next page holds an issue whose file the stand-in no longer has.
        page.smartRefreshLayout.autoLoadMore();
        await(() -> page.recyclerView.getAdapter().getItemCount() >= 4);
        page.recyclerView.scrollToPosition(3);
        await(() -> page.recyclerView.findViewHolderForAdapterPosition(3) != null);
        page.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        await(() -> "没有找到pdf文件，请联系客服".equals(message(page)));
        assertEquals("人大月刊  2024年第2期", page.title.getText().toString());
    }

    private static String message(ActivityMonthlyPdfBinding page) {
        return ((TextView) page.loadingStateSwitchLayout.getSvrMsgView()).getText().toString();
    }
}
