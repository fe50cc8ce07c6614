package cn.daltefen.shrd.ui.post.news.norm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.Supplier;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.home.NewsNodeFragment;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;

/** The article page (NewsNormActivity) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NewsNormTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void backend() {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFeedCardOpensTheArticleWithItsTitleBodyAndImages() {
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        start(SplashActivity.class, null);
        MainActivity main = start(MainActivity.class, nextStarted());
        RecyclerView cards = await(() -> feed(main) != null && feed(main).getAdapter().getItemCount() > 0
                && feed(main).findViewHolderForAdapterPosition(0) != null, () -> feed(main));
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = nextStarted();
        assertEquals(NewsNormActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2001L, open.getLongExtra("key_cont_id", 0));
        NewsNormActivity article = start(NewsNormActivity.class, open);

        TextView title = await(() -> find(article, R.id.article_title) != null, () -> find(article, R.id.article_title));
        assertEquals("全国人大常委会举行第十次会议", title.getText().toString());
        WebView web = await(() -> webView(article) != null
                && shadowOf(webView(article)).getLastLoadDataWithBaseURL() != null, () -> webView(article));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("全国人大常委会第十次会议在北京举行。"));
        assertTrue(html, html.contains("images/news-2001-1.png") && html.contains("images/news-2001-2.png"));
    }

    /** The next activity that the app starts, waited for. */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        return await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                () -> next[0]);
    }

    private static RecyclerView feed(MainActivity main) {
        NewsNodeFragment node = find(main.getSupportFragmentManager(), NewsNodeFragment.class);
        return node == null || node.getView() == null ? null : node.requireView().findViewById(R.id.recycler_view);
    }

    private static WebView webView(Activity activity) {
        View container = find(activity, R.id.jk);
        return container == null ? null : (WebView) ((ViewGroup) container).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        return (V) view;
    }

    /** The fragment of the type that shows the first channel of the NEWS page. */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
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
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper and lets the background calls answer until done, or fails. */
    private static <T> T await(BooleanSupplier done, Supplier<T> result) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            if (done.getAsBoolean()) {
                return result.get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the screen did not reach the expected state");
    }
}
