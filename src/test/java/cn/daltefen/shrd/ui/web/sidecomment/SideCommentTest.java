package cn.daltefen.shrd.ui.web.sidecomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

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
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.web.sidecomment.adapter.SideCommentAdapter;
import commentlist.CommentListHelper;
import event.CommentEvent;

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

    private ActivityController<FragmentActivity> host;
    private ActivityController<SideCommentActivity> side;

    /** Opens the side comments of content 2001 by their route and waits for the list. */
    private SideCommentFragment open() {
        StandInBackend.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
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
        return fragment;
    }

    @After
    public void close() {
        if (side != null) {
            side.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheCommentsOfTheContent() {
        // The title row, then the one comment of content 2001 (its reply rides inside it).
        List<CommentListHelper.Cell> cells = adapterOf(open()).positionTracker.getCells();
        assertEquals(2, cells.size());
        assertEquals("会议内容很重要，值得关注。", cells.get(1).getComment().getContent());
    }

    @Test
    public void theInputOpenedToAnswerACommentAnswersThatComment() {
        SideCommentFragment fragment = open();
        CommentObject comment = adapterOf(fragment).positionTracker.getCells().get(1).getComment();
        EventBus.getDefault().post(new CommentEvent(comment));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("comment");
        EditText text = input.getDialog().findViewById(R.id.F3);
        // The hint names the answered user; a top-level comment has the plain hint.
        assertEquals(fragment.getString(R.string.w2, comment.getUserInfo().getSname()), text.getHint().toString());
    }
}
