/*
 * Plays an article's audio end to end under Robolectric. The test marks the network as Wi-Fi,
 * creates AudioGlobalService itself and registers its binder so the app's bind succeeds, then
 * opens article 2001 through NavHelper and taps the view it calls voice. The floating
 * AudioGlobalView is found among the window manager's views and given a surface. It is then paused
 * and resumed by its button and by a headset broadcast, with AudioPlaybackManager and the voice
 * view's selection checked at each step. The last tap must stop the service, and destroying the
 * service must remove the floating player. A second test checks that article 2002 hides the voice
 * view.
 */
package cn.daltefen.shrd.ui.post.news.norm;

import static cn.daltefen.shrd.ScreenRunner.awaitValue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import app.audio.AudioPlaybackManager;
import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.audio.global.service.AudioGlobalService;
import cn.daltefen.shrd.lib.audio.global.view.AudioGlobalView;
import cn.daltefen.shrd.network.StandInBackend;
import stubserver.StubServer;

/** Listening to an article: its voice button, the floating global player and a headset button. */
@RunWith(RobolectricTestRunner.class)
public class ListenToArticleTest {
    /**
     * Set by openArticle; close destroys it only if the activity is not already destroyed.
     */
    private ActivityController<NewsNormActivity> article;
    /**
     * The first test sets this to null after destroying the service itself, so close does not
     * destroy it a second time.
     */
    private ServiceController<AudioGlobalService> service;
    private StubServer server;

    @Before
    public void backend() {
        server = StandInBackend.start();
    }

    @After
    public void close() {
        if (article != null && !article.get().isDestroyed()) {
            article.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // Runs main-looper work posted during teardown, up to one second ahead, before the next
        // test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theVoiceButtonPlaysTheArticleInTheFloatingPlayerThatItsButtonsAndTheHeadsetControl() {
        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi (on mobile data the player asks first whether to go on).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        // Android creates the service when the app binds it; Robolectric only hands over a
        // binder, so the test creates the service as the system would.
        Intent intent = new Intent(app, AudioGlobalService.class);
        // Created before the article opens, so the binder is registered by the time the app binds.
        service = Robolectric.buildService(AudioGlobalService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioGlobalService.class), service.get().onBind(intent));

        View voice = openArticle(2001L).findViewById(R.id.ah);
        assertEquals(View.VISIBLE, voice.getVisibility());
        tap(voice);
        // getNextStartedService takes the start request the tap made, and it must name the audio
        // service.
        assertEquals(AudioGlobalService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        AudioGlobalView player = awaitValue(() -> floatingPlayer(app));
        // The display's part, which Robolectric doesn't draw: the player's texture gets its surface.
        TextureView texture = awaitValue(() -> textureIn(player));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        // The manager, keyed by the content id as a string, and the voice view's selected state
        // must both agree before the URL is checked.
        awaitValue(() -> AudioPlaybackManager.getInstance().isContIdPlaying("2001") && voice.isSelected());
        assertEquals(server.baseUrl() + "media/voice-2001.wav", player.getUrl());

        View playButton = player.findViewById(R.id.d0);
        // The first tap pauses and the second resumes; each step is checked through the manager
        // and the voice view's selection.
        tap(playButton);
        awaitValue(() -> AudioPlaybackManager.getInstance().isContIdPaused("2001") && !voice.isSelected());
        tap(playButton);
        awaitValue(() -> AudioPlaybackManager.getInstance().isContIdPlaying("2001") && voice.isSelected());

        // A press of the headset's button pauses (a single press is told apart from a double one
        // after a second).
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
        awaitValue(() -> AudioPlaybackManager.getInstance().isContIdPaused("2001"));

        tap(player.findViewById(R.id.S));
        // After this tap the app must ask to stop the service, clear the current content id to an
        // empty string and deselect the voice view.
        assertEquals(AudioGlobalService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", AudioPlaybackManager.getInstance().getCurrentContId());
        assertEquals(false, voice.isSelected());
        // The system then ends the service, which takes the floating player away.
        service.destroy();
        service = null;
        // The test destroys the service itself, and the floating player must then leave the window
        // manager's views.
        awaitValue(() -> floatingPlayer(app) == null);
    }

    @Test
    public void anArticleWithoutVoiceHasNoVoiceButton() {
        assertEquals(View.GONE, openArticle(2002L).findViewById(R.id.ah).getVisibility());
    }

    private NewsNormActivity openArticle(long contId) {
        NavHelper.INSTANCE.openNewsNorm(contId, 1L);
        // getNextStartedActivity takes the intent NavHelper asked to start, and setup brings the
        // activity up to resumed.
        article = Robolectric.buildActivity(NewsNormActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        awaitValue(() -> article.get().findViewById(R.id.article_title) != null);
        return article.get();
    }

    private static void tap(View view) {
        // Main-looper work due within one second runs before each click, so the effects of the
        // previous step have landed first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static AudioGlobalView floatingPlayer(Context context) {
        WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // ShadowWindowManagerImpl lists the views added to the window manager; the first
        // AudioGlobalView is returned, or null, which the final wait relies on.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof AudioGlobalView) {
                return (AudioGlobalView) view;
            }
        }
        return null;
    }

    private static TextureView textureIn(View view) {
        // Searches depth-first in child order: the first TextureView found wins, and null comes
        // back when the tree has none.
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = textureIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
