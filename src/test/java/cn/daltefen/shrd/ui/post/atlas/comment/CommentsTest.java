/*
 * Robolectric tests of the comment screen that NavHelper.openImageAtlasComment starts, run against
 * the StubServer returned by StandInBackend.start. The tests cover paging, the login gate, posting
 * and replying, likes, empty input, deletion and the report screen. open() starts a plain
 * FragmentActivity first if none is current, fires the route, and builds ImageAtlasCommentActivity
 * from the intent it produced; start() records every controller for close() and tracks the newest
 * activity in current. Users log in by calling the server directly over HTTP and saving the answer
 * in UserSession. await polls while running the main looper, and tap moves the fake clock so
 * guarded taps are not ignored.
 */
package cn.daltefen.shrd.ui.post.atlas.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sc.framework.component.popup.Popup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.body.CommentBody;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.base.report.ReportReasonActivity;
import cn.daltefen.shrd.ui.main.base.comment.adpater.NormalCommentAdapter;
import stubserver.StubServer;
import user.session.UserSession;

/**
 * The comments of a piece of content on the comment screen that the program opens for it
 * (NavHelper.openImageAtlasComment, the atlas's comment button), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /** The content with 22 comments in the stand-in's data file. */
    private static final long MANY = 2003L;
    /** A content with one comment (3001, by 1002) and a reply to it. */
    private static final long ONE = 2001L;

    /**
     * Every controller built by start() is kept here so close() can tear down all of them,
     * including screens from earlier open() calls in the same test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by the listener registered in backend(); holds the most recently shown Popup, whose
     * content view the menu tests click into.
     */
    private static Popup shownPopup;
    private StubServer server;

    @Before
    public void backend() {
        server = StandInBackend.start();
        Popup.addShowListener(popup -> shownPopup = popup);
        // Clears toasts from earlier tests so getTextOfLatestToast only sees toasts shown in this
        // test.
        ShadowToast.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Logout runs only when someone is logged in; tests that never log in leave the session as
        // it is.
        if (UserSession.isUserLoggedIn()) {
            UserSession.logout();
        }
    }

    @Test
    public void readsTheFirstPageOfCommentsAndLoadsTheNextOne() {
        NormalCommentAdapter adapter = adapterOf(open(MANY));
        // The first page holds 20 of content 2003's 22 comments.
        await(() -> adapter.getItemCount() == 20);
        // Newest first; a full page has no "no more" footer.
        assertEquals("建议第22条进一步明确数据保护。", comment(adapter, 0).getContent());
        assertEquals("王芳", comment(adapter, 0).getUserInfo().getSname());

        SmartRefreshLayout refresh = screen().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // After loading more, the adapter holds 20 + 2 remaining comments + 1 footer = 23 items,
        // with the footer's view type 1002 at position 22.
        await(() -> adapter.getItemCount() == 23);
        assertEquals("建议第1条进一步明确适用范围。", comment(adapter, 21).getContent());
        assertEquals(1002, adapter.getItemViewType(22));
    }

    @Test
    public void loggedOutTheLoginGateHoldsTheCommentUntilALogin() throws IOException {
        NormalCommentAdapter adapter = adapterOf(open(2005L));
        await(() -> adapter.getItemCount() == 1);
        Dialog input = openInput(screen().findViewById(R.id.bottom_bar));
        ((EditText) input.findViewById(R.id.F3)).setText("支持！");
        tap(input.findViewById(R.id.J2));
        // Runs five seconds of fake time so a send, had it gone out, would have shown; position 0
        // keeps view type 2000, the type these tests see when the list has no comments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2000, adapter.getItemViewType(0));

        logIn("13900000020");
        // After login the held comment is sent without another tap, so the first item turns into a
        // type-2002 comment row carrying the typed text.
        await(() -> adapter.getItemViewType(0) == 2002);
        assertEquals("支持！", comment(adapter, 0).getContent());
    }

    @Test
    public void postsACommentAndAReplyThatComeBackOnReload() throws IOException {
        logIn("13900000021");
        ImageAtlasCommentActivity screen = open(2002L);
        NormalCommentAdapter adapter = adapterOf(screen);
        // Content 2002 starts with a single type-2000 item, meaning no comments yet.
        await(() -> adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 2000);

        Dialog input = openInput(screen.findViewById(R.id.bottom_bar));
        ((EditText) input.findViewById(R.id.F3)).setText("建议加强宣传。");
        tap(input.findViewById(R.id.J2));
        await(() -> adapter.getItemViewType(0) == 2002);
        assertEquals("建议加强宣传。", comment(adapter, 0).getContent());

        // A reply: a tap on the comment, then its reply shows under it.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Tapping the first row's comment card opens the same dialog tagged "comment", this time
        // for a reply to that comment.
        Dialog reply = openInput(list.getChildAt(0).findViewById(R.id.comment_card_layout));
        ((EditText) reply.findViewById(R.id.F3)).setText("同意楼上。");
        tap(reply.findViewById(R.id.J2));
        // The reply appears in the parent comment's child list rather than as a new top-level row.
        await(() -> comment(adapter, 0).getChildList() != null && !comment(adapter, 0).getChildList().isEmpty());

        // A second screen for content 2002 reads from the server again, so the comment and its
        // nested reply must have been stored there, not only added locally.
        NormalCommentAdapter reloaded = adapterOf(open(2002L));
        await(() -> reloaded.getItemCount() == 2);
        assertEquals("建议加强宣传。", comment(reloaded, 0).getContent());
        assertEquals("同意楼上。", comment(reloaded, 0).getChildList().get(0).getContent());
    }

    @Test
    public void aLikedCommentShowsLikedWhenOpenedAgainAndASecondTapTakesTheLikeBack() throws IOException {
        logIn("13900000024");
        ImageAtlasCommentActivity screen = open(ONE);
        NormalCommentAdapter adapter = adapterOf(screen);
        await(() -> adapter.getItemCount() == 2);
        TextView like = ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0)
                .findViewById(R.id.comment_post_praise);
        tap(like);
        // Waits for the like button to turn selected; the count is checked on both the view and
        // the adapter's CommentBody.
        await(like::isSelected);
        assertEquals("1", like.getText().toString());
        assertEquals("1", comment(adapter, 0).getPraiseTimes());

        // A new screen for the same content takes its like state from the server, so selected and
        // "1" there show the like was stored for this user.
        ImageAtlasCommentActivity again = open(ONE);
        NormalCommentAdapter reloaded = adapterOf(again);
        await(() -> reloaded.getItemCount() == 2);
        TextView likeAgain = ((RecyclerView) again.findViewById(R.id.recycler_view)).getChildAt(0)
                .findViewById(R.id.comment_post_praise);
        assertTrue(likeAgain.isSelected());
        assertEquals("1", likeAgain.getText().toString());
        tap(likeAgain);
        await(() -> !likeAgain.isSelected());
        // Taking the like back leaves the count text empty rather than "0".
        assertEquals("", likeAgain.getText().toString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws IOException {
        logIn("13900000022");
        ImageAtlasCommentActivity screen = open(2007L);
        NormalCommentAdapter adapter = adapterOf(screen);
        await(() -> adapter.getItemCount() == 1);
        Dialog input = openInput(screen.findViewById(R.id.bottom_bar));
        assertFalse(input.findViewById(R.id.J2).isEnabled());
        // performClick runs the listener even on a disabled view, so this checks that the handler
        // itself refuses empty text: a toast, the dialog still showing, and no comment in the
        // list.
        tap(input.findViewById(R.id.J2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("D0", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertEquals(2000, adapter.getItemViewType(0));
    }

    @Test
    public void deletesOwnComment() throws IOException {
        String token = logIn("13900000023");
        // The comment is added directly through the HTTP API with the user's token, so the screen
        // opens with it already present.
        call("comment/addComment", "{\"contId\":2006,\"content\":\"我的评论\",\"quoteId\":0}", token);
        ImageAtlasCommentActivity screen = open(2006L);
        NormalCommentAdapter adapter = adapterOf(screen);
        await(() -> adapter.getItemCount() == 2 && adapter.getItemViewType(0) == 2002);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The row's menu shows as a Popup, caught by the listener registered in backend().
        list.getChildAt(0).findViewById(R.id.more_menu_container).performClick();
        // The own comment's menu: 删除 first, then the dialog's confirm.
        ((android.view.ViewGroup) shownPopup.getContentView()).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Ob).performClick();
        // Once the deletion answers, the first item falls back to type 2000, and a reopened screen
        // confirms the server no longer returns the comment.
        await(() -> adapter.getItemViewType(0) == 2000);

        NormalCommentAdapter reloaded = adapterOf(open(2006L));
        await(() -> reloaded.getItemCount() == 1);
        assertEquals(2000, reloaded.getItemViewType(0));
    }

    @Test
    public void opensTheReportOfAnotherUsersComment() {
        // No one is logged in here, so comment 3001 is another user's and its menu lists three
        // entries.
        ImageAtlasCommentActivity screen = open(ONE);
        NormalCommentAdapter adapter = adapterOf(screen);
        await(() -> adapter.getItemCount() == 2);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.more_menu_container).performClick();
        // Another user's comment: 回复, 复制, 举报.
        ((android.view.ViewGroup) shownPopup.getContentView()).getChildAt(2).performClick();
        // nextStarted skips other started intents until one targets ReportReasonActivity; await
        // retries while it returns null.
        Intent intent = await(() -> nextStarted(ReportReasonActivity.class));
        assertEquals("3001", intent.getStringExtra("key_comment_id"));

        ReportReasonActivity report = start(ReportReasonActivity.class, intent);
        View submit = report.findViewById(R.id.z2);
        // Submit starts disabled because no reason has been chosen.
        assertFalse(submit.isEnabled());
        // The reasons are the app's own JSON text, empty here: none is listed, so submit stays off.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) report.findViewById(R.id.de)).getAdapter().getItemCount());
        assertFalse(submit.isEnabled());
    }

    // ---- helpers ----

    /** The fake clock's time at the last guarded tap of any test of this class. */
    private static long lastTap;

    /**
     * Taps a view that ClickUtils guards against repeated taps (keyed by view id, kept across
     * tests while the fake clock restarts with each test): first moves the clock well past the
     * last such tap.
     */
    private static void tap(View view) {
        long now = SystemClock.elapsedRealtime();
        // Example: with now = 1000 and lastTap = 5000 the clock moves by 4000 + 86,400,000 ms,
        // landing one day past the previous guarded tap even though the fake clock restarted below
        // it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(now, lastTap) - now + 86_400_000L));
        lastTap = SystemClock.elapsedRealtime();
        view.performClick();
    }

    /**
     * The newest activity from start(); open() uses it to decide whether a host is needed, and
     * openInput looks up the "comment" fragment in its fragment manager.
     */
    private Activity current;

    private ImageAtlasCommentActivity screen() {
        return (ImageAtlasCommentActivity) current;
    }

    /** Opens the comment screen by its route, from the screen on top (the atlas page's place). */
    private ImageAtlasCommentActivity open(long contId) {
        if (current == null) {
            // Only the first open() of a test starts this host; later calls start from the last
            // comment screen.
            start(FragmentActivity.class, null);
        }
        NavHelper.INSTANCE.openImageAtlasComment(contId);
        // The intent the route fired is used unchanged, so the screen gets the route's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(ImageAtlasCommentActivity.class, intent);
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        return controller.get();
    }

    private static NormalCommentAdapter adapterOf(FragmentActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        // The cast assumes the comment screen's list uses NormalCommentAdapter.
        return (NormalCommentAdapter) list.getAdapter();
    }

    private static CommentBody comment(NormalCommentAdapter adapter, int position) {
        // getItemList holds plain objects; callers pass only positions the test knows hold
        // comments.
        return (CommentBody) adapter.getItemList().get(position);
    }

    /** Taps the view that opens the comment input and returns the input's dialog once shown. */
    private Dialog openInput(View opener) {
        opener.performClick();
        return await(() -> {
            DialogFragment input = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager()
                    .findFragmentByTag("comment");
            // Returning null keeps await polling until the dialog fragment exists and its dialog
            // is showing.
            return input != null && input.getDialog() != null && input.getDialog().isShowing()
                    ? input.getDialog() : null;
        });
    }

    private static Intent nextStarted(Class<?> type) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so intents for other classes are
        // consumed here.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Signs in with the stand-in's SMS code and keeps the user as the app does after /user/loginByCode. */
    private String logIn(String mobile) throws IOException {
        // verifyCode comes first so the server has a code for the number that smsCode can then
        // return.
        call("user/verifyCode", "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject answer = JsonParser.parseString(call("user/loginByCode",
                "{\"mobile\":\"" + mobile + "\",\"verCode\":\"" + server.smsCode(mobile) + "\"}", null)).getAsJsonObject();
        // The userInfo object carries the token that call sends as the shrd-token header.
        UserInfo user = new Gson().fromJson(answer.get("userInfo"), UserInfo.class);
        UserSession.saveUser(user);
        return user.getToken();
    }

    private String call(String path, String json, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            http.setRequestProperty("shrd-token", token);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, which fails the calling test.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper and lets the background calls answer until done, or fails. */
    private static void await(BooleanSupplier done) {
        // Adapts a boolean condition to the supplier form, where null means the condition is not
        // met yet.
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static <T> T await(java.util.function.Supplier<T> result) {
        // The deadline uses real time, not the fake clock, because the server answers on real
        // threads.
        long deadline = System.currentTimeMillis() + 20_000;
        T value;
        while ((value = result.get()) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the screen did not reach the expected state");
            }
            // Each round runs 100 ms of fake main-looper time and then sleeps 20 ms of real time
            // for background answers, so the 20-second deadline allows at most about 1000 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return value;
    }
}
