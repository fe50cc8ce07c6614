package cn.daltefen.shrd.ui.main.fragment.home;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bratetia.http.exception.ApiException;
import cn.daltefen.shrd.body.NodeBody;
import cn.daltefen.shrd.network.StandInBackend;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The error paths of the home page's code when the backend can't be reached: the channel list
 * falls back to an empty list, and the home feed reports the failure (code 4098, the connection
 * failed) to its error callback instead of a page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedBackendDownTest {
    private Context context;

    @Before
    public void makeBackendUnreachable() {
        StandInBackend.start();
        StandInBackend.stop();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void bringBackendBack() {
        StandInBackend.start();
    }

    @Test
    public void channelsFallBackToAnEmptyList() {
        AtomicReference<ArrayList<NodeBody>> nodes = new AtomicReference<>();
        new NewsPresenter(context).fetchNodes("NEWS", list -> {
            nodes.set(list);
            return Unit.INSTANCE;
        });
        StandInBackend.await(() -> nodes.get() != null);

        assertTrue(nodes.get().isEmpty());
    }

    @Test
    public void homeFeedReportsTheFailedCall() {
        AtomicBoolean page = new AtomicBoolean();
        AtomicReference<ApiException> error = new AtomicReference<>();
        new NodePageLoader(context, null).load(0, true, true, (hasNext, isRefresh, cards, node) -> {
            page.set(true);
            return Unit.INSTANCE;
        }, e -> {
            error.set(e);
            return Unit.INSTANCE;
        });
        StandInBackend.await(() -> page.get() || error.get() != null);

        assertEquals(false, page.get());
        assertEquals(4098, error.get().getCode());
        assertTrue(error.get().isService());
    }
}
