/*
 * Drives the article screen NewsNormActivity under Robolectric against the server that
 * StandInBackend starts. The tests cover reaching an article from the feed, the related list,
 * collecting, reporting, liking, the body image preview, font size, sharing and poster cards,
 * comment paging, and posting then deleting a comment. Every activity comes up through start,
 * which records its controller so close can destroy it, idle the main looper and log out. Views
 * are reached through find on the decor view, and menus and dialogs by walking nested child
 * fragment managers. Every wait goes through await, which pumps the main looper and lets
 * background calls answer for up to 20 seconds.
 */
package cn.daltefen.shrd.ui.post.news.norm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sc.framework.component.popup.Popup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.font.NavHelper;
import app.net.ServiceFactory;
import app.rx.CacheDirs;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.databinding.FragmentImgtxtDialogBinding;
import cn.daltefen.shrd.network.PaperService;
import cn.daltefen.shrd.share.ShareMoreCardDialogFragment;
import cn.daltefen.shrd.share.SharePreviewCardDialogFragment;
import cn.daltefen.shrd.ui.dialog.post.NewPostMoreToolFragment;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.base.report.ReportReasonActivity;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.post.preview.ImagePreviewFragment;
import cn.daltefen.shrd.ui.main.fragment.home.NewsNodeFragment;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;
import user.session.UserSession;

/** The article page (NewsNormActivity) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NewsNormTest {
    /**
     * Filled only by start, in start order; close destroys each controller whose activity is still
     * alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
        // The returned server isn't kept here; logIn calls StandInBackend.start() again to read
        // its SMS code.
        StandInBackend.start();
    }

    /** The app's activity stack is static: each test leaves it as a closed app would. */
    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs the work that the destroy calls posted, before the session is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        UserSession.logout();
    }

    @Test
    public void aFeedCardOpensTheArticleWithItsTitleBodyAndImages() {
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        // The privacy guide preference is set to agreed first; the splash is started so that the
        // activity it asks for next supplies MainActivity's intent.
        start(SplashActivity.class, null);
        MainActivity main = start(MainActivity.class, nextStarted());
        // The view holder at position 0 must exist, not just a non-zero count, since the click
        // goes to its item view.
        RecyclerView cards = await(() -> feed(main) != null && feed(main).getAdapter().getItemCount() > 0
                && feed(main).findViewHolderForAdapterPosition(0) != null, () -> feed(main));
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = nextStarted();
        assertEquals(NewsNormActivity.class.getName(), open.getComponent().getClassName());
        // The first feed card must carry content id 2001.
        assertEquals(2001L, open.getLongExtra("key_cont_id", 0));
        NewsNormActivity article = start(NewsNormActivity.class, open);

        TextView title = await(() -> find(article, R.id.article_title) != null, () -> find(article, R.id.article_title));
        assertEquals("全国人大常委会举行第十次会议", title.getText().toString());
        // The body HTML is the data the page passed to loadDataWithBaseURL, so the wait requires
        // that call to have happened.
        WebView web = await(() -> webView(article) != null
                && shadowOf(webView(article)).getLastLoadDataWithBaseURL() != null, () -> webView(article));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("全国人大常委会第十次会议在北京举行。"));
        assertTrue(html, html.contains("images/news-2001-1.png") && html.contains("images/news-2001-2.png"));
    }

    @Test
    public void aRelatedNewsCardUnderTheArticleOpensThatArticle() {
        NewsNormActivity article = openArticle(2001L);
        // Waits for position 1 to be bound, since the second card is the one clicked.
        RecyclerView related = await(() -> find(article, R.id.relate_cont_recycler_view) != null
                && ((RecyclerView) find(article, R.id.relate_cont_recycler_view)).findViewHolderForAdapterPosition(1) != null,
                () -> find(article, R.id.relate_cont_recycler_view));
        assertEquals(2, related.getAdapter().getItemCount());
        View second = related.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("法律草案公开征求意见", ((TextView) second.findViewById(R.id.small_card_title)).getText().toString());
        second.performClick();

        Intent open = nextStarted();
        assertEquals(NewsNormActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2003L, open.getLongExtra("key_cont_id", 0));
    }

    @Test
    public void collectingIsKeptAndShownWhenTheArticleIsOpenedAgain() {
        logIn("13800000002");
        NewsNormActivity article = openArticle(2001L);
        // The more menu's collect text must read the collect string before the tap and the
        // collected string after it.
        TextView state = moreMenu(article).collectTxt;
        assertEquals(article.getString(R.string.collect), state.getText().toString());
        ((View) state.getParent()).performClick();
        // The tap above goes to the text's parent view, not to the text itself.
        await(() -> article.getString(R.string.collected).equals(state.getText().toString()), () -> null);

        // A second opening must show the collected state kept by the server, and a further tap
        // turns it back.
        NewsNormActivity again = openArticle(2001L);
        TextView stateAgain = moreMenu(again).collectTxt;
        await(() -> again.getString(R.string.collected).equals(stateAgain.getText().toString()), () -> null);
        ((View) stateAgain.getParent()).performClick();
        await(() -> again.getString(R.string.collect).equals(stateAgain.getText().toString()), () -> null);
    }

    @Test
    public void theMoreMenusReportEntryOpensTheReportScreenForTheArticle() {
        NewsNormActivity article = openArticle(2001L);
        moreMenu(article).feedback.performClick();

        Intent open = nextStarted();
        assertEquals(ReportReasonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("key_comment_id"));
    }

    @Test
    public void aLikeCountsOnlyForASignedInUserAndIsKeptByTheServer() {
        NewsNormActivity article = openArticle(2002L);
        // Waits for both the title and the like view before tapping.
        TextView like = await(() -> find(article, R.id.Ic) != null && find(article, R.id.article_title) != null,
                () -> find(article, R.id.Ic));
        like.performClick();
        // A refused like leaves nothing to wait for, so 1.5 seconds of wall time pass inside
        // await, which keeps pumping the looper, before the text is expected to still be empty.
        long refused = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > refused, () -> null);
        assertEquals("", like.getText().toString());

        logIn("13800000003");
        like.performClick();
        // Once signed in, the tap selects the view and the count reads 1; a new page for 2002 must
        // also read 1, so the count came back from the server.
        await(() -> like.isSelected(), () -> null);
        assertEquals("1", like.getText().toString());
        NewsNormActivity again = openArticle(2002L);
        await(() -> find(again, R.id.article_title) != null, () -> null);
        assertEquals("1", ((TextView) find(again, R.id.Ic)).getText().toString());
    }

    @Test
    public void tappingAnImageInTheBodyOpensThePreviewThatPagesBetweenTheImages() throws Exception {
        NewsNormActivity article = openArticle(2001L);
        WebView web = await(() -> webView(article) != null
                && shadowOf(webView(article)).getLastLoadDataWithBaseURL() != null, () -> webView(article));
        // There is no page engine here: the page's load end and its tap on the second image
        // reach the app's client and "media" bridge as the page would send them.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        // onPageFinished has already been delivered when the media bridge is called. The bridge's
        // method is found by reflection on the object's run-time class, and setAccessible lets the
        // call go through even if that class is not public.
        Object media = shadowOf(web).getJavascriptInterface("media");
        java.lang.reflect.Method newsClicked = media.getClass().getMethod("newsClicked", String.class);
        newsClicked.setAccessible(true);
        // imageId 2 selects the second of two images, so the preview must open at pager index 1 of
        // 2.
        newsClicked.invoke(media,
                "{\"mediaType\":3,\"imageId\":2,\"pos_x\":10,\"pos_y\":20,\"pos_w\":300,\"pos_h\":170}");

        ImagePreviewFragment preview = await(() -> previewOf(article) != null, () -> previewOf(article));
        ViewPager pager = pagerIn(preview.requireView());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Idles so the page change is applied before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // The storage permission is granted before the save tap, and the wait then expects the
        // toast built from R.string.A0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreenRunner.tap(ScreenRunner.withText(preview.requireView(), "保存"));
        await(() -> ShadowToast.showedToast(article.getString(R.string.A0)), () -> true);
    }

    @Test
    public void aNewFontSizeIsKeptAndAppliedToTheOpenArticleBody() {
        NewsNormActivity article = openArticle(2001L);
        WebView web = await(() -> webView(article) != null
                && shadowOf(webView(article)).getLastLoadDataWithBaseURL() != null, () -> webView(article));
        AppPrefs.setFontSize(4);
        // Idles so the stored size reaches the open page; the web view's last loaded URL must then
        // be a javascript:webOnChange call carrying isChangeSize true.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, AppPrefs.getFontSize());
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:webOnChange(") && call.contains("\"isChangeSize\":true"));
    }

    @Test
    public void theShareButtonListsThePlatformsAPlatformGoesToTheShareStandInAndCopyLinkFillsTheClipboard() {
        NewsNormActivity article = openArticle(2001L);
        View icons = shareSheetIcons(article);
        // Each of the five platform labels must appear in the sheet's row.
        for (String platform : new String[] {"微信好友", "朋友圈", "微博", "QQ好友", "复制链接"}) {
            assertNotNull(platform, ScreenRunner.withText(icons, platform));
        }
        // WeChat is not on the device; QQ goes to the ShareSDK stand-in, which can't post.
        ScreenRunner.tap(ScreenRunner.withText(icons, "微信好友"));
        await(() -> ShadowToast.showedToast(article.getString(R.string.O2)), () -> null);
        ScreenRunner.tap(ScreenRunner.withText(icons, "QQ好友"));
        await(() -> ShadowToast.showedToast("分享错误"), () -> null);

        // A fresh sheet is opened for the copy-link tap; shareSheetIcons waits for a sheet
        // instance other than the one present before its tap.
        ScreenRunner.tap(ScreenRunner.withText(shareSheetIcons(article), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.portal.example/news/2001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theShareSheetMakesThePosterCardWhosePreviewHandsItToTheShareStandIn() {
        NewsNormActivity article = openArticle(2002L);
        shareSheetIcons(article);
        RecyclerView posters = ScreenRunner.find(article.getSupportFragmentManager(), ShareMoreCardDialogFragment.class)
                .getDialog().findViewById(R.id.m_share_recycler_view);
        // The row holds a placeholder until the poster is made; the poster takes its own aspect's width.
        int placeholderWidth = Math.round(120 * article.getResources().getDisplayMetrics().density);
        View poster = await(() -> posters.findViewHolderForAdapterPosition(0) != null && posters.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.m_img_share_image).getLayoutParams().width != placeholderWidth,
                () -> posters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_img_share_image));
        // Checked after the wait: the row holds exactly one poster.
        assertEquals(1, posters.getAdapter().getItemCount());
        poster.performClick();

        // The poster, kept in the share cache, is what the preview saves or shares.
        SharePreviewCardDialogFragment preview = await(() -> ScreenRunner.find(article.getSupportFragmentManager(),
                SharePreviewCardDialogFragment.class) != null, () -> ScreenRunner.find(article.getSupportFragmentManager(),
                SharePreviewCardDialogFragment.class));
        // The preview's image loader text is a file path; the file must exist directly in the
        // share cache directory, and the share API must hold the same path.
        File card = new File(preview.getImageLoader().getText());
        assertTrue(card.getPath(), card.isFile() && card.getParentFile().equals(CacheDirs.getShareDir()));
        assertEquals(card.getPath(), preview.getShareApi().getBeta());
        // Waits until the preview's icon row is built and includes the save label before one of
        // its platforms is tapped.
        View icons = await(() -> preview.getDialog().findViewById(R.id.rv_share_icon) != null
                && ScreenRunner.withText(preview.getDialog().findViewById(R.id.rv_share_icon), "保存本地") != null,
                () -> preview.getDialog().findViewById(R.id.rv_share_icon));
        ScreenRunner.tap(ScreenRunner.withText(icons, "微博"));
        await(() -> ShadowToast.showedToast("分享错误"), () -> null);
    }

    @Test
    public void theNextPageOfCommentsShowsItsRowsAndTheLoadEnds() {
        // 2003 has 22 comments: a first page of 20, then 2.
        NewsNormActivity article = openArticle(2003L);
        RecyclerView rows = find(article, R.id.de);
        SmartRefreshLayout refresh = find(article, R.id.ie);
        // firstPage is the row count once at least 20 rows show and autoLoadMore reports that it
        // started. The next page must add at least 2 rows and the footer must return to
        // RefreshState.None.
        int firstPage = await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 20
                && refresh.autoLoadMore(), () -> rows.getAdapter().getItemCount());
        // The next page's rows show and the footer's load ends.
        await(() -> rows.getAdapter().getItemCount() >= firstPage + 2 && refresh.getState() == RefreshState.None, () -> null);
    }

    @Test
    public void aCommentPostedUnderAnArticleWithoutCommentsTakesThePlaceOfTheEmptyRowUntilItIsDeleted() {
        // A fresh copy of the data, so the comment stays out of the other tests.
        StandInBackend.startWith(data -> { });
        logIn("13800000004");
        NewsNormActivity article = openArticle(2007L);
        RecyclerView rows = find(article, R.id.de);
        // Rows are told apart by view type, and the article must first show a row of type 2000.
        await(() -> shownRow(rows, 2000) != null, () -> null);

        // Main-looper work due within a second runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(article, R.id.Cc).performClick();
        // The input dialog is found by its fragment tag, comment, two child managers below the
        // activity's fragments.
        Dialog input = await(() -> commentInput(article) != null, () -> commentInput(article));
        ((TextView) input.findViewById(R.id.F3)).setText("支持！");
        input.findViewById(R.id.J2).performClick();
        View comment = await(() -> shownRow(rows, 2002) != null, () -> shownRow(rows, 2002));
        // Once the posted comment shows as a row of type 2002, no row of type 2000 may remain.
        assertNull(shownRow(rows, 2000));

        // A one-element array lets the lambda record the popup shown last, since a local variable
        // can't be reassigned from inside it.
        Popup[] menu = new Popup[1];
        Popup.addShowListener(popup -> menu[0] = popup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        comment.findViewById(R.id.more_menu_container).performClick();
        // The own comment's menu: 删除 first, then the dialog's confirm.
        ((ViewGroup) menu[0].getContentView()).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Ob).performClick();
        // After the delete, the row of type 2000 returns and the comment's row must be gone.
        await(() -> shownRow(rows, 2000) != null, () -> null);
        assertNull(shownRow(rows, 2002));
        // Stops the server started with the fresh data; this line is reached only when every step
        // above passed.
        StandInBackend.stop();
    }

    private static View shownRow(RecyclerView rows, int type) {
        // Only views currently attached to the RecyclerView are scanned; the first child whose
        // holder has the given view type is returned, or null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)).getItemViewType() == type) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static Dialog commentInput(NewsNormActivity article) {
        // Searches two levels of child fragment managers; a fragment with the tag counts only once
        // its dialog exists.
        for (Fragment page : article.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : page.getChildFragmentManager().getFragments()) {
                Fragment input = inner.getChildFragmentManager().findFragmentByTag("comment");
                if (input instanceof DialogFragment && ((DialogFragment) input).getDialog() != null) {
                    return ((DialogFragment) input).getDialog();
                }
            }
        }
        return null;
    }

    /** Taps the article's share button: the share sheet's platform row, once it shows. */
    private static View shareSheetIcons(NewsNormActivity article) {
        // Main-looper work runs before the tap. The sheet present before the tap is noted so a
        // leftover one isn't taken for the new one, and the wait needs a different instance whose
        // dialog shows the copy-link label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShareMoreCardDialogFragment shown = ScreenRunner.find(article.getSupportFragmentManager(), ShareMoreCardDialogFragment.class);
        find(article, R.id.Lc).performClick();
        return await(() -> {
            ShareMoreCardDialogFragment sheet = ScreenRunner.find(article.getSupportFragmentManager(), ShareMoreCardDialogFragment.class);
            return sheet != null && sheet != shown && sheet.getDialog() != null
                    && ScreenRunner.withText(sheet.getDialog().findViewById(R.id.rv_share_icon), "复制链接") != null;
        }, () -> ScreenRunner.find(article.getSupportFragmentManager(), ShareMoreCardDialogFragment.class)
                .getDialog().findViewById(R.id.rv_share_icon));
    }

    private static ImagePreviewFragment previewOf(NewsNormActivity article) {
        // The fragment is looked up by its class name as tag and returned only once its view
        // exists, so callers can use requireView.
        Fragment found = article.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.class.getName());
        return found != null && found.getView() != null ? (ImagePreviewFragment) found : null;
    }

    private static ViewPager pagerIn(View view) {
        // Searches depth-first in child order and returns the first ViewPager found, or null.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = pagerIn(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** Opens the article through its route, as NavHelper does for a card or a link. */
    private NewsNormActivity openArticle(long contId) {
        // Uses node id 1; the started intent comes from nextStarted, and the page counts as open
        // once its title view exists.
        NavHelper.INSTANCE.openNewsNorm(contId, 1L);
        NewsNormActivity article = start(NewsNormActivity.class, nextStarted());
        await(() -> find(article, R.id.article_title) != null, () -> null);
        return article;
    }

    /** Taps the article's "more" button: the menu, once it shows. */
    private static FragmentImgtxtDialogBinding moreMenu(NewsNormActivity article) {
        // Main-looper work due within a second runs first. After the tap, the menu is looked for
        // three fragment levels down and its view is bound to FragmentImgtxtDialogBinding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(article, R.id.Ec).performClick();
        return await(() -> moreMenuView(article) != null, () -> FragmentImgtxtDialogBinding.bind(moreMenuView(article)));
    }

    private static View moreMenuView(NewsNormActivity article) {
        for (Fragment page : article.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : page.getChildFragmentManager().getFragments()) {
                // Only a NewPostMoreToolFragment with a created view counts.
                for (Fragment dialog : inner.getChildFragmentManager().getFragments()) {
                    if (dialog instanceof NewPostMoreToolFragment && dialog.getView() != null) {
                        return dialog.getView();
                    }
                }
            }
        }
        return null;
    }

    /** Signs in as the login job does (an SMS code from the stand-in, then the code login). */
    private static void logIn(String mobile) {
        // blockingFirst makes each call finish on the test thread. The same map is reused, so the
        // second call sends the mobile number plus the code the server gives for it, and the
        // returned user info is saved as the session.
        PaperService service = ServiceFactory.getInstance().create(PaperService.class);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        service.getVerCode(params).blockingFirst();
        params.put("verCode", StandInBackend.start().smsCode(mobile));
        UserSession.saveUser(service.checkVerCode(params).blockingFirst().getUserInfo());
    }

    /** The next activity that the app starts, waited for. */
    private static Intent nextStarted() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so the one the
        // condition sees is kept in the array and handed back rather than fetched a second time.
        Intent[] next = new Intent[1];
        return await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                () -> next[0]);
    }

    private static RecyclerView feed(MainActivity main) {
        NewsNodeFragment node = find(main.getSupportFragmentManager(), NewsNodeFragment.class);
        // Null until the fragment and its view exist, so callers can poll on it.
        return node == null || node.getView() == null ? null : node.requireView().findViewById(R.id.recycler_view);
    }

    private static WebView webView(Activity activity) {
        View container = find(activity, R.id.jk);
        // The container's first child is cast to WebView; the result is null while the container
        // isn't in the window.
        return container == null ? null : (WebView) ((ViewGroup) container).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        // The cast is unchecked here, so a wrong view type fails with ClassCastException where the
        // caller uses the result.
        return (V) view;
    }

    /** The fragment of the type that shows the first channel of the NEWS page. */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Matches only a fragment with arguments whose key_position is 0 and whose key_from is
            // NEWS or absent. Position 0 with no key_from matches, and position 1 does not.
            // Otherwise the search goes depth-first into each added fragment's child manager.
            if (type.isInstance(fragment) && fragment.getArguments() != null
                    && fragment.getArguments().getInt("key_position", -1) == 0
                    && "NEWS".equals(fragment.getArguments().getString("key_from", "NEWS"))) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                F found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup takes the activity through create, start and resume, and the controller is
        // recorded for close.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper and lets the background calls answer until done, or fails. */
    private static <T> T await(BooleanSupplier done, Supplier<T> result) {
        // The limit is 20 seconds of wall time. Each round checks the condition, advances the main
        // looper 100 ms, then sleeps 20 ms so background threads can answer; the result is read
        // only after the condition has held.
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            if (done.getAsBoolean()) {
                return result.get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Reached when the condition never held before the deadline.
        throw new AssertionError("the screen did not reach the expected state");
    }
}
