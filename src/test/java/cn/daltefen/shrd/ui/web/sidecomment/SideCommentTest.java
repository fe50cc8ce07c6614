package cn.daltefen.shrd.ui.web.sidecomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.font.NavHelper;
import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.web.sidecomment.adapter.SideCommentAdapter;
import commentlist.CommentListHelper;

/**
 * The side comments of a web page's content, opened by their route (NavHelper.openSideComment,
 * the web page's comment button), against the stand-in's comment/commentList.
 */
@RunWith(RobolectricTestRunner.class)
public class SideCommentTest {

    /** The list's adapter, made on the first answer (a field of the base list fragment). */
    private static SideCommentAdapter adapterOf(SideCommentFragment fragment) {
        try {
            Field field = RecyclerFragment.class.getDeclaredField("adapter");
            field.setAccessible(true);
            return (SideCommentAdapter) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheCommentsOfTheContent() {
        StandInBackend.start();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityController<SideCommentActivity> side = null;
        try {
            NavHelper.INSTANCE.openSideComment("2001", "全国人大常委会举行第十次会议", new ContentObject());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(intent);
            side = Robolectric.buildActivity(SideCommentActivity.class, intent).setup();
            SideCommentFragment fragment = (SideCommentFragment) side.get().getSupportFragmentManager()
                    .findFragmentByTag(SideCommentFragment.class.getName());
            long deadline = System.currentTimeMillis() + 20_000;
            while (adapterOf(fragment) == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The title row, then the one comment of content 2001 (its reply rides inside it).
            List<CommentListHelper.Cell> cells = adapterOf(fragment).positionTracker.getCells();
            assertEquals(2, cells.size());
            assertEquals("会议内容很重要，值得关注。", cells.get(1).getComment().getContent());
        } finally {
            if (side != null) {
                side.pause().stop().destroy();
            }
            host.pause().stop().destroy();
        }
    }
}
