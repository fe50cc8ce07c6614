/*
 * Opens NewsFeedbackDialog for cont id 2002 with two tags on a bare FragmentActivity, taps the
 * second tag row, and drives the main looper until the dialog's success callback runs. The host is
 * built with setup and torn down in finally, so a failed assertion still destroys it.
 */
package cn.daltefen.shrd.ui.dialog.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cn.daltefen.shrd.body.RecTagBody;
import cn.daltefen.shrd.network.StandInBackend;
import kotlin.Unit;

/**
 * The "not interested" dialog of a card (no card of this version opens it yet): a picked tag goes
 * to the stand-in's app/news/dislike, and on its answer the dialog closes and tells its card.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedbackDialogTest {

    @Test
    public void aPickedTagReachesTheServerAndTheDialogGoes() {
        StandInBackend.start();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            NewsFeedbackDialog dialog = NewsFeedbackDialog.Factory.newInstance(2002L,
                    new ArrayList<>(Arrays.asList(new RecTagBody("不感兴趣"), new RecTagBody("内容重复"))));
            // A one-slot array, because the lambda can only capture an effectively final variable;
            // the success callback flips it.
            boolean[] cardGone = {false};
            dialog.setOnSuccess(() -> {
                cardGone[0] = true;
                return Unit.INSTANCE;
            });
            dialog.showDialog(host.get().getSupportFragmentManager());
            // Runs the pending fragment transaction and layout, so the tag list has its two child
            // views before they are counted.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView tags = dialog.binding.recyclerView;
            assertEquals(2, tags.getChildCount());
            tags.getChildAt(1).performClick();
            // Polls for up to 20 s of wall time. Each round moves the main looper 100 ms forward,
            // so the answer of the background call, once posted back to the main thread, gets run.
            long deadline = System.currentTimeMillis() + 20_000;
            while (!cardGone[0] && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(cardGone[0]);
            assertEquals("将减少此类内容推荐", ShadowToast.getTextOfLatestToast());
            // Closed means either the dialog is gone with its fragment, or it is still present but
            // no longer showing.
            assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
