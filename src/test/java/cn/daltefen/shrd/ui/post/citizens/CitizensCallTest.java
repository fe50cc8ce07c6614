/*
 * A Robolectric test that starts the app through ScreenRunner, switches the bottom navigation to
 * R.id.j, and waits for YstFragment among the main activity's fragments. It taps the card at
 * position 1, checks the answer text of the CitizensCallActivity that follows, then taps the card
 * at position 2 to reach DraftRegulationActivity and follows its row at position 1 into another
 * call. Each click is followed by screens.startNext for the expected class, and close() shuts the
 * started screens.
 */
package cn.daltefen.shrd.ui.post.citizens;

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
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.yst.YstFragment;

/**
 * From the YST tab's cards: a citizens' call (forwardType 31) with its answer, and the
 * draft-regulation list (forwardType 33), whose rows open the call they name.
 */
@RunWith(RobolectricTestRunner.class)
public class CitizensCallTest {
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
    public void aCallCardOpensTheCallWithItsAnswerAndTheDraftCardOpensTheDraftList() {
        MainActivity main = screens.startApp();
        first(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(R.id.j);
        YstFragment[] yst = new YstFragment[1];
        // A one-element array lets the lambda passed to await store the found fragment, since a
        // lambda cannot assign a local variable.
        await(() -> (yst[0] = ScreenRunner.find(main.getSupportFragmentManager(), YstFragment.class)) != null);
        RecyclerView cards = yst[0].requireView().findViewById(R.id.recycler_view);
        // At least four items and a bound holder at position 2 mean the cards the test taps have
        // been laid out.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 4
                && cards.findViewHolderForAdapterPosition(2) != null);

        // Position 0 is the heading that the app adds above the page's cards.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        CitizensCallActivity call = screens.startNext(CitizensCallActivity.class);
        assertEquals("您的建议已转交常委会法工委，列入今年立法调研项目。", answerOf(call));

        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        DraftRegulationActivity drafts = screens.startNext(DraftRegulationActivity.class);
        RecyclerView rows = drafts.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2
                && rows.findViewHolderForAdapterPosition(1) != null);
        // The answer reached from this row differs from the first call's, which shows the row
        // opened the call it names.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("已会同有关部门研究，相关条款纳入条例修订草案。", answerOf(screens.startNext(CitizensCallActivity.class)));
    }

    /** The answer row's text, once the call has loaded. */
    private static String answerOf(CitizensCallActivity call) {
        RecyclerView rows = call.findViewById(R.id.recycler_view);
        // The answer sits at position 2 of the call's list, so waiting for that holder to bind
        // means the call has loaded.
        await(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(2) != null);
        return ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_reply)).getText().toString();
    }
}
