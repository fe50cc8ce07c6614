/*
 * Calls NewsPresenter and NodePageLoader directly, with no screen, against StandInBackend, and
 * checks what their callbacks receive. Every call answers asynchronously, so each helper captures
 * the callback's argument in an AtomicReference and blocks in StandInBackend.await until it is
 * set. load turns one NodePageLoader.load call into a Page and fails if the error callback fired;
 * channels does the same for fetchNodes. The feed tests fetch the channels first because each
 * NodePageLoader is built from one channel's NodeBody.
 */
package cn.daltefen.shrd.ui.main.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bratetia.http.exception.ApiException;
import cn.daltefen.shrd.body.CardBody;
import cn.daltefen.shrd.body.NodeBody;
import cn.daltefen.shrd.body.SearchWordBody;
import cn.daltefen.shrd.network.StandInBackend;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's own code (NewsPresenter, NodePageLoader) against the stand-in backend: the
 * channels, the home feed page by page, one channel's feed and the hot words.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedFromStandInTest {
    /**
     * The Robolectric application, set before each test.
     */
    private Context context;

    @Before
    public void startBackend() {
        StandInBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** One page as NodePageLoader hands it to its callback. */
    private static final class Page {
        boolean hasNext;
        ArrayList<CardBody> cards;
        NodeBody node;
    }

    /**
     * Loads one page and blocks until either callback has run. The refresh flag picks the page: on
     * one loader, true gives 2001 to 2004 with hasNext set, and a later false call gives 2005 and
     * 2006 with hasNext cleared, so the loader keeps its place between calls.
     */
    private static Page load(NodePageLoader loader, int index, boolean refresh) {
        AtomicReference<Page> page = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        loader.load(index, true, refresh, (hasNext, isRefresh, cards, node) -> {
            Page p = new Page();
            p.hasNext = hasNext;
            p.cards = cards;
            p.node = node;
            page.set(p);
            return Unit.INSTANCE;
        }, e -> {
            error.set(e);
            return Unit.INSTANCE;
        });
        // Waiting for either callback means a failure does not hang the test; the assertion after
        // it then shows the ApiException instead of a null page.
        StandInBackend.await(() -> page.get() != null || error.get() != null);
        assertEquals(null, error.get());
        return page.get();
    }

    /**
     * Cont ids only, in feed order, so a page compares as one list.
     */
    private static List<Long> ids(List<CardBody> cards) {
        List<Long> ids = new ArrayList<>();
        for (CardBody card : cards) {
            ids.add(card.getContId());
        }
        return ids;
    }

    private List<NodeBody> channels() {
        AtomicReference<ArrayList<NodeBody>> nodes = new AtomicReference<>();
        new NewsPresenter(context).fetchNodes("NEWS", list -> {
            nodes.set(list);
            return Unit.INSTANCE;
        });
        StandInBackend.await(() -> nodes.get() != null);
        return nodes.get();
    }

    @Test
    public void loadsTheChannelsAndKeepsThemOnTheDevice() {
        List<NodeBody> nodes = channels();

        List<String> names = new ArrayList<>();
        for (NodeBody node : nodes) {
            names.add(node.getName());
        }
        assertEquals(List.of("要闻", "立法", "视频", "直播"), names);
        // The presenter stores the channels after it has handed them on; Room refuses the main
        // thread.
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Starts empty so the size check of the first poll has a list to read.
        AtomicReference<List<NodeBody>> stored = new AtomicReference<>(List.of());
        StandInBackend.await(() -> {
            try {
                // Each poll reads on the worker thread and blocks on get; a failed read becomes an
                // AssertionError that ends the wait and carries the cause.
                stored.set(io.submit(() -> DatabaseManager.getInstance(context).getDatabase().nodeDao().getAll()).get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return stored.get().size() == 4;
        });
        io.shutdown();
        assertEquals("立法", stored.get().get(1).getName());
        // Stored order follows the server's, and the second channel holds sequence 1.
        assertEquals(1, stored.get().get(1).getSequence());
    }

    @Test
    public void loadsTheHomeFeedPageByPage() {
        NodeBody first = channels().get(0);
        NodePageLoader loader = new NodePageLoader(context, first);

        Page one = load(loader, 0, true);
        assertTrue(one.hasNext);
        assertEquals(List.of(2001L, 2002L, 2003L, 2004L), ids(one.cards));
        CardBody news = one.cards.get(0);
        assertEquals("全国人大常委会举行第十次会议", news.getName());
        assertEquals("2", news.getInteractionNum());
        assertEquals("2", news.getPraiseTimes());
        assertEquals("人大新闻编辑部", news.getUserInfo().getSname());
        assertTrue(news.getPic().startsWith("http://"));
        assertNotNull(one.cards.get(3).getVideo());
        assertEquals(5, one.cards.get(3).getForwardType());

        Page two = load(loader, 0, false);
        assertFalse(two.hasNext);
        assertEquals(List.of(2005L, 2006L), ids(two.cards));
    }

    @Test
    public void loadsOneChannelsFeed() {
        NodeBody legislation = channels().get(1);

        // Index 1 matches the channel's place in the list. Its feed shares 2003 with the home
        // feed, and the callback hands back a node named like the channel.
        Page page = load(new NodePageLoader(context, legislation), 1, true);

        assertFalse(page.hasNext);
        assertEquals(List.of(2003L, 2007L), ids(page.cards));
        assertNotNull(page.node);
        assertEquals("立法", page.node.getName());
    }

    @Test
    public void loadsTheHotSearchWords() {
        AtomicReference<ArrayList<SearchWordBody>> words = new AtomicReference<>();
        new NewsPresenter(context).searchWords(list -> {
            words.set(list);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        StandInBackend.await(() -> words.get() != null);

        assertEquals(3, words.get().size());
        assertEquals("全国人大常委会", words.get().get(0).getWord());
    }
}
