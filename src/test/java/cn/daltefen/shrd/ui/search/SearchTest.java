/*
 * Runs the search screen in Robolectric against StandInBackend. It is reached either through the
 * splash and main screens and a tapped hot word, or started directly, and the tests check news
 * results, the representatives filter, empty input and a search after recreation. Every activity
 * goes through start(), which records its controller, so close() can destroy whatever is still
 * alive. The tests find views by walking the tree for text and wait with a local await that runs
 * the main looper until a condition holds or 60 seconds pass.
 */
package cn.daltefen.shrd.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;
import cn.daltefen.shrd.network.StandInBackend;

/**
 * The search screen, opened from the home page's search hint (NavRouter.openSearch) or as its
 * activity, against the stand-in backend: news results, the representatives with their filters,
 * the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Controllers in start order; the recreate test takes the last one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        // Only controllers not yet destroyed are torn down, so one finished by the app or by
        // recreation is not destroyed twice; the final idle runs the callbacks this posts.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A hot word tapped in the home page's rolling search hint: the search screen searches it,
     * lists the news and keeps the word in its history; a tap on a result opens it.
     */
    @Test
    public void aHotWordFromTheHomePageIsSearchedAndATapOpensTheArticle() {
        // The privacy agreement is set beforehand so that the splash goes on to the main screen
        // rather than stopping at the guide.
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        start(SplashActivity.class, null);
        Intent next = null;
        long deadline = System.currentTimeMillis() + 60_000;
        // The splash starts the main screen only after its own timers and answers, so the looper
        // is advanced 200 ms at a time until a started intent turns up, failing after 60 seconds.
        while (next == null) {
            assertTrue(System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        MainActivity main = (MainActivity) start(MainActivity.class, next);
        // The flipper is waited for until it holds 3 hot words; tapping the first one asks for the
        // search screen.
        await(() -> main.findViewById(R.id.view_flipper) != null
                && ((ViewFlipper) main.findViewById(R.id.view_flipper)).getChildCount() == 3);
        ((ViewFlipper) main.findViewById(R.id.view_flipper)).getChildAt(0).performClick();
        // The search intent comes from the tap, so the word it carries is what the search screen
        // searches on start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchActivity search = (SearchActivity) start(SearchActivity.class, intent);

        RecyclerView results = resultList(search, SearchResultFragment.class);
        await(() -> findText(results, "全国人大常委会举行第十次会议") != null);
        // The searched word shows up in the history's flexbox, which proves it was saved.
        assertNotNull(findText(search.findViewById(R.id.flexbox_layout), "全国人大常委会"));

        // The matched TextView is often not clickable itself, so clickable() climbs to the row
        // that takes the tap.
        clickable(findText(results, "全国人大常委会举行第十次会议")).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A news result opens the news page with that article's id, 2001.
        assertEquals("cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity", article.getComponent().getClassName());
        assertEquals(2001L, article.getLongExtra("key_cont_id", 0));
    }

    /** The representatives tab: the filter values come from the server and a chosen one narrows the list. */
    @Test
    public void theRepresentativesAreNarrowedByAFilter() {
        SearchActivity search = open();
        TabLayout tabs = search.findViewById(R.id.tab_layout);
        typeAndSearch(search, "代表");
        // The search runs before the tab switch, so the representatives page shows results for the
        // typed word as soon as it appears.
        tabs.selectTab(tabs.getTabAt(SearchPagerAdapter.POSITION_REPRESENT));
        RecyclerView results = resultList(search, SearchResultRepresentFragment.class);
        await(() -> findText(results, "张伟") != null && findText(results, "陈静") != null);
        Fragment page = fragment(search, SearchResultRepresentFragment.class);
        RecyclerView delegations = page.requireView().findViewById(R.id.delegation_recycler);
        // The filter list is filled from the server answer; 4 entries are expected before any
        // filter is chosen.
        await(() -> delegations.getAdapter() != null && delegations.getAdapter().getItemCount() == 4);

        // The R.id.Pe view opens the filter values; choosing a delegation should leave only that
        // delegation's member in the results.
        page.requireView().findViewById(R.id.Pe).performClick();
        await(() -> findText(delegations, "上海代表团") != null);
        clickable(findText(delegations, "上海代表团")).performClick();
        await(() -> findText(results, "陈静") != null && findText(results, "张伟") == null);
    }

    /** A typed word is searched from the keyboard; an empty input searches nothing. */
    @Test
    public void anEmptyInputSearchesNothingAndATypedWordIsSearched() {
        SearchActivity search = open();
        View container = search.findViewById(R.id.container);
        // With empty input, nothing is searched and the result container stays hidden; a real word
        // then makes it visible.
        typeAndSearch(search, "");
        assertEquals(View.GONE, container.getVisibility());

        typeAndSearch(search, "视频");
        assertEquals(View.VISIBLE, container.getVisibility());
        RecyclerView results = resultList(search, SearchResultFragment.class);
        await(() -> findText(results, "视频：一图看懂立法流程") != null);
    }

    /** After the screen is recreated (a rotation), the pages that the pager restored show a new search. */
    @Test
    public void aSearchAfterTheScreenIsRecreatedReachesTheRestoredPages() {
        SearchActivity first = open();
        typeAndSearch(first, "视频");
        await(() -> findText(resultList(first, SearchResultFragment.class), "视频：一图看懂立法流程") != null);

        // The last controller started is the one open() just made, and recreate replaces its
        // activity, so the new instance must be read back from the controller.
        ActivityController<?> controller = started.get(started.size() - 1);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SearchActivity search = (SearchActivity) controller.get();
        typeAndSearch(search, "全国人大常委会");
        RecyclerView results = resultList(search, SearchResultFragment.class);
        await(() -> findText(results, "全国人大常委会举行第十次会议") != null);
    }

    private SearchActivity open() {
        return (SearchActivity) start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    private android.app.Activity start(Class<? extends android.app.Activity> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs what it
        // posted.
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void typeAndSearch(SearchActivity search, String word) {
        EditText input = search.findViewById(R.id.search_input);
        input.setText(word);
        // The editor action is sent as the keyboard's search key would send it, which is what
        // starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <F extends Fragment> F fragment(SearchActivity search, Class<F> type) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view counts, because after recreation the manager can hold
            // instances whose views are not yet made.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView resultList(SearchActivity search, Class<? extends Fragment> type) {
        // The fragment is looked up again after the wait, because the lambda cannot hand back what
        // it found.
        await(() -> fragment(search, type) != null);
        return fragment(search, type).requireView().findViewById(R.id.recycler_view);
    }

    private static View clickable(View view) {
        // The climb stops at the first clickable view or at the root, whose parent is not a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findText(View view, String text) {
        // contains() is used, not equals(), so a title inside longer text still matches; the
        // search is depth-first and the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper and lets the background calls answer until done, or fails. */
    private static void await(BooleanSupplier done) {
        // Each round advances the looper 100 ms and sleeps 20 ms, so that answers made on other
        // threads can post back before the next check.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("the screen did not reach the expected state", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
