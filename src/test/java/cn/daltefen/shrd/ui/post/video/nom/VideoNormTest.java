package cn.daltefen.shrd.ui.post.video.nom;

import static cn.daltefen.shrd.ScreenRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jsheng.stateswitchlayout.StateSwitchLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.router.RouteBuilder;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.lib.video.NewVideoViewFullscreenPortrait;
import cn.daltefen.shrd.lib.video.NewVideoViewNext;
import cn.daltefen.shrd.network.StandInBackend;
import stubserver.StubServer;

/**
 * Watching a video article (forwardType 5): the page opened by its route, against the stand-in
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNormTest {
    private final ScreenRunner screens = new ScreenRunner();
    private StubServer server;

    @Before
    public void backend() {
        server = StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
        StandInBackend.stop();// the next start() brings back the data file's stand-in
    }

    private VideoNormActivity open(long contId) {
        // What NavHelper.openVideoNorm (forwardType 5 and 11) does, with this test's Application
        // as the context (the router keeps the first test's one).
        RouteBuilder.instance().route("/post/VideoNormActivity")
                .withLong("key_cont_id", contId)
                .withLong("key_node_id", 3L)
                .navigate(RuntimeEnvironment.getApplication(), null);
        return screens.startNext(VideoNormActivity.class);
    }

    @Test
    public void playsPausesGoesFullscreenAndBack() {
        VideoNormActivity page = open(2004);
        NewVideoViewNext inline = page.findViewById(R.id.video_player);
        NewVideoViewNext player = inline.getPendingPlayer();
        await(() -> player.getUrl() != null && !player.getUrl().isEmpty());
        assertEquals(server.baseUrl() + "media/video-2004.mp4", player.getUrl());
        assertEquals("视频：一图看懂立法流程", ((TextView) player.findViewById(R.id.title_view)).getText().toString());

        // Play: the engine is prepared with the URL and plays; the progress moves on.
        player.getStartButton().performClick();
        showSurface(player.getVideoContainer());
        await(() -> player.isStart() && player.getProgress() >= 2000);
        assertEquals(200_000, player.getDuration());
        assertEquals("03:20", ((TextView) player.findViewById(R.id.S)).getText().toString());
        assertTrue(((SeekBar) player.findViewById(R.id.G)).getProgress() > 0);

        // Pause and resume with the same button.
        player.getStartButton().performClick();
        assertTrue(player.isPause());
        long paused = player.getProgress();
        idle(1000);
        assertEquals(paused, player.getProgress());
        player.getStartButton().performClick();
        await(() -> player.isStart() && player.getProgress() > paused);

        // Fullscreen: a fullscreen player over the page takes the playback; its back button
        // returns it to the page, still playing.
        player.findViewById(R.id.t).performClick();
        NewVideoViewNext fullscreen = page.findViewById(R.id.W);
        assertTrue(fullscreen.isFullscreen());
        assertTrue(fullscreen.isStart());
        fullscreen.findViewById(R.id.R).performClick();
        assertNull(page.findViewById(R.id.W));
        assertTrue(player.isStart());

        // Back: the page's back button closes it.
        page.findViewById(R.id.top_back_container).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPortraitVideoGoesFullscreenInThePortraitPlayer() {
        // The video's size (which the player stand-in reads from the media) is portrait.
        StandInBackend.startWith(data -> data.getAsJsonArray("contents").forEach(content -> {
            JsonObject video = content.getAsJsonObject().getAsJsonObject("video");
            if (video != null) {
                video.addProperty("width", 720);
                video.addProperty("height", 1280);
            }
        }));
        VideoNormActivity page = open(2004);
        NewVideoViewNext player = ((NewVideoViewNext) page.findViewById(R.id.video_player)).getPendingPlayer();
        await(() -> player.getUrl() != null && !player.getUrl().isEmpty());
        player.getStartButton().performClick();
        showSurface(player.getVideoContainer());
        await(player::isStart);

        // Fullscreen opens the portrait player over the page, which takes the playback; its back
        // button pauses it and hands it back to the page.
        player.findViewById(R.id.t).performClick();
        ViewGroup content = page.findViewById(android.R.id.content);
        NewVideoViewFullscreenPortrait portrait = (NewVideoViewFullscreenPortrait) content.getTag(R.id.W);
        assertTrue(portrait.isStart());
        portrait.dispatchWindowFocusChanged(true);
        portrait.findViewById(R.id.R).performClick();
        assertNull(content.getTag(R.id.W));
        assertTrue(player.isPause());
    }

    @Test
    public void anUnknownVideoShowsTheFailureAndPlaysNothing() {
        // Opened the way a video card opens it (an explicit intent, as openVideoNormWithPlayer).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoNormActivity.class)
                .putExtra("key_cont_id", 9999L);
        VideoNormActivity page = screens.start(VideoNormActivity.class, intent);
        StateSwitchLayout state = page.findViewById(R.id.state_switch_layout);
        await(state::f);
        assertTrue(TextUtils.isEmpty(((NewVideoViewNext) page.findViewById(R.id.video_player)).getPendingPlayer().getUrl()));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The display's part, which Robolectric doesn't draw: the player's texture gets its surface. */
    private static void showSurface(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof TextureView) {
                TextureView texture = (TextureView) container.getChildAt(i);
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            }
        }
    }
}
