/*
 * Holds one IjkMediaPlayer per process and renders it into a TextureView, reporting playback state
 * to a single weakly held listener. prepareUrl or prepareUri records the source and options, sets
 * PREPARE and installs a fresh texture view. The player itself is created only when that view's
 * surface texture becomes available and triggers openPlayer. Start and pause requests made during
 * PREPARE are stored and applied on the first rendered frame. release frees the surface and
 * releases the old player on an io thread; while that runs, a static releasing flag defers any
 * open through pendingPrepare, and the open is replayed on the main thread once the release
 * finishes.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bratetia.player.IPPMediaPlayer;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.view.ResizeTextureView;

import app.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import playerevent.PlayerEventListener;

import player.PlayerUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerImpl extends IPPMediaPlayer implements
        TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Held weakly so the player never keeps a screen alive; every callback null-checks it, so
     * events are dropped silently once the listener is collected.
     */
    private WeakReference<PlayerEventListener> listenerRef = new WeakReference<>(null);
    /**
     * Cleared by release; onSurfaceTextureDestroyed returns true only once this is empty.
     */
    private WeakReference<ResizeTextureView> textureViewRef = new WeakReference<>(null);
    private static volatile IjkPlayerImpl instance;
    /**
     * Created here so the getters and setVolume have a target before the first openPlayer, which
     * replaces it.
     */
    private IjkMediaPlayer player = new IjkMediaPlayer();
    /**
     * Kept apart from player so openPlayer can assign a new player while releaseIjk still finishes
     * the old one on the io thread.
     */
    private IjkMediaPlayer releasingPlayer;
    private Surface videoSurface;
    /**
     * Kept across reattachments of the view; null means the player has not yet been opened for the
     * current view, which is what onSurfaceTextureAvailable checks.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * The action applied at the first rendered frame; both prepare methods reset it to START.
     */
    private State pendingState = State.START;
    /**
     * Set when openPlayer was called during a release so finishRelease can replay it; static like
     * releasing.
     */
    private static boolean pendingPrepare;
    /**
     * String data source (path or URL)
     */
    private String dataPath;
    /**
     * Uri data source
     */
    private Uri uri;
    /**
     * Media player state
     */
    private State state = State.NORMAL;
    /**
     * Static, so the release state outlives the reference to the released player. It is set and
     * cleared on the main thread.
     */
    private static boolean releasing;
    private boolean muted;
    private boolean looping;
    private boolean buffering = false;
    private boolean accurateSeek;

    private IjkPlayerImpl() {
    }

    /**
     * The volatile field is what makes the double-checked lock hand out a fully constructed
     * instance to other threads.
     */
    public static IjkPlayerImpl getInstance() {
        if (instance == null) {
            synchronized (IjkPlayerImpl.class) {
                if (instance == null) {
                    instance = new IjkPlayerImpl();
                }
            }
        }

        return instance;
    }

    /**
     * The field is assigned before the listener is notified, so a listener that queries isStarted
     * and the like from its callback sees the new state.
     */
    private void setState(State state) {
        this.state = state;
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            switch (state) {
                case NORMAL:
                    listener.onNormal();
                    break;
                case PREPARE:
                    listener.onPrepare();
                    break;
                case START:
                    listener.onStart();
                    break;
                case PAUSE:
                    listener.onPause();
                    break;
                case ERROR:
                    listener.onError();
                    break;
                case COMPLETE:
                    listener.onComplete();
                    break;
            }
        }
    }

    @Override
    public void setPlayerListener(PlayerEventListener l) {
        this.listenerRef = new WeakReference<>(l);
    }

    /**
     * Only entered from onSurfaceTextureAvailable and finishRelease; while a release is running it
     * just records pendingPrepare and returns.
     */
    private void openPlayer(SurfaceTexture surfaceTexture) {
        if (!releasing) {
            // Fails fast when there is no surface or when neither a path nor a Uri was given.
            if (surfaceTexture == null || (TextUtils.isEmpty(dataPath) && uri == null)) {
                setState(State.ERROR);
            } else {
                try {
                    player = new IjkMediaPlayer();
                    // player already points at the new instance here, so stop() zeroes this
                    // player's volume, which is how muted takes effect.
                    if (muted) {
                        stop();
                    }
                    player.setLooping(looping);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setOnPreparedListener(this);
                    player.setOnCompletionListener(this);
                    player.setScreenOnWhilePlaying(true);
                    player.setOnSeekCompleteListener(this);
                    player.setOnErrorListener(this);
                    player.setOnInfoListener(this);
                    player.setOnBufferingUpdateListener(this);
                    player.setOnVideoSizeChangedListener(this);
                    //清空DNS缓存
                    player.setOption(1, "dns_cache_clear", 1L);
                    // Accurate seek is always enabled for local paths and otherwise only when the
                    // caller asked for it.
                    if (PlayerUtils.isLocalPath(dataPath) || accurateSeek) {
                        //精准seek
                        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
                    }

                    if (uri == null) {
                        player.setDataSource(dataPath);
                    } else {
                        // A Uri source needs a Context, taken from the current texture view.
                        ResizeTextureView textureView = textureViewRef.get();
                        if (textureView != null) {
                            player.setDataSource(textureView.getContext(), uri);
                        }
                    }
                    player.prepareAsync();
                    // The previous Surface wraps an older texture, so it is released before a new
                    // one is built on the current texture.
                    if (videoSurface != null) {
                        videoSurface.release();
                    }
                    videoSurface = new Surface(surfaceTexture);
                    player.setSurface(videoSurface);

                    AppLogger.debugTag("MediaPlayerImpl", "prepareAsync()");
                } catch (Exception e) {
                    setState(State.ERROR);
                    AppLogger.debugTag("MediaPlayerImpl", e.getMessage());
                }
            }

            // Cleared whether the open succeeded or ended in ERROR, so finishRelease does not open
            // the player a second time.
            pendingPrepare = false;
        } else {
            pendingPrepare = true;
        }
    }

    /**
     * Runs on the main thread after releaseIjk. It reopens with whatever surfaceTexture is
     * current; if that is null, openPlayer reports ERROR.
     */
    private void finishRelease() {
        releasing = false;
        if (pendingPrepare) {
            openPlayer(surfaceTexture);
        }
    }

    /**
     * Clearing pendingPrepare first means a release cancels an open that was waiting on an earlier
     * release. A second call while one release is in flight only logs.
     */
    private void releaseAsync() {
        pendingPrepare = false;
        if (!releasing) {
            releasing = true;
            releasingPlayer = player;
            // Release runs on the io thread and completion on the main thread, so releasing and
            // pendingPrepare are only changed on the main thread.
            Observable.create(this::releaseIjk)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReleaseDone, this::onReleaseError);
        }
        AppLogger.debugTag("MediaPlayerImpl", "releaseIjkAsync()");
    }

    /**
     * Success and failure both end the release, so a throwing release cannot leave releasing stuck
     * at true and block every later open.
     */
    private void onReleaseDone(Object obj) {
        finishRelease();
    }

    private void onReleaseError(Throwable error) {
        finishRelease();
    }

    /**
     * Runs on the io thread and reads the player captured in releaseAsync, not the field player,
     * which may already be replaced.
     */
    private void releaseIjk(ObservableEmitter<Object> emitter) {
        IjkMediaPlayer released = releasingPlayer;
        if (released != null) {
            released.release();
        }
        emitter.onNext(emitter);
        emitter.onComplete();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ResizeTextureView textureView = textureViewRef.get();
        if (textureView != null) {
            if (textureView.getParent() != null) {
                ViewGroup parent = (ViewGroup) textureView.getParent();
                Bitmap bitmap = textureView.getBitmap();
                if (bitmap != null && ViewCompat.isAttachedToWindow(parent)) {
                    //在原容器中留下最后一帧的截图
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setImageBitmap(bitmap);
                    parent.addView(imageView, -1, layoutParams);
                }
                // A View can have only one parent, so it is detached before being added to the new
                // container.
                parent.removeView(textureView);
            }
            container.removeAllViews();
            container.addView(textureView, -1, layoutParams);
        }
    }

    /**
     * The null guard makes this run once per texture. Resetting the field to null lets the next
     * onSurfaceTextureAvailable open a player.
     */
    protected void releaseSurface() {
        if (surfaceTexture != null) {
            PlayerUtils.recycleTextureView(textureViewRef.get());
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void pause() {
        // While preparing, the pause is only recorded and onInfo applies it at the first frame.
        if (state == State.START) {
            setState(State.PAUSE);
            player.pause();
        } else if (state == State.PREPARE) {
            this.pendingState = State.PAUSE;
        }
    }

    @Override
    public void prepareUrl(Context context, ViewGroup container, String url, boolean muted, boolean looping, int videoScaleType, int rotate, boolean accurateSeek) {
        this.dataPath = url;
        this.uri = null;
        this.buffering = false;
        this.muted = muted;
        this.looping = looping;
        this.pendingState = State.START;
        this.accurateSeek = accurateSeek;
        setState(State.PREPARE);
        // Dropping the old texture before creating the view ensures the new view's first available
        // surface opens the player.
        releaseSurface();
        ResizeTextureView textureView = new ResizeTextureView(context);
        textureView.setRotation(rotate);
        textureView.setSurfaceTextureListener(this);
        textureView.setScaleType(videoScaleType);
        if (container != null) {
            container.removeAllViews();
            container.addView(textureView, -1, textureView.buildLayoutParams());
        }
        this.textureViewRef = new WeakReference<>(textureView);
    }

    @Override
    public void prepareUri(Context context, ViewGroup container, Uri uri, boolean muted, boolean looping, int videoScaleType, int rotate) {
        this.uri = uri;
        // Emptying the path leaves the Uri as the only source openPlayer can use.
        this.dataPath = "";
        this.buffering = false;
        this.muted = muted;
        this.looping = looping;
        this.pendingState = State.START;
        setState(State.PREPARE);
        releaseSurface();
        ResizeTextureView textureView = new ResizeTextureView(context);
        textureView.setRotation(rotate);
        textureView.setSurfaceTextureListener(this);
        textureView.setScaleType(videoScaleType);
        // Unlike prepareUrl, this needs a non-null container.
        container.removeAllViews();
        container.addView(textureView, -1, textureView.buildLayoutParams());
        this.textureViewRef = new WeakReference<>(textureView);
    }


    @Override
    public void reset() {
        // Restores full volume, undoing stop().
        player.setVolume(1, 1);
    }

    @Override
    public void setVolume(float value) {
        player.setVolume(value, value);
    }

    @Override
    public void seekTo(long time) {
        // Positions below 50 ms are raised to 50; seekTo(0) seeks to 50.
        player.seekTo(Math.max(time, 50L));
    }

    @Override
    public void start() {
        // Resumes from PAUSE or COMPLETE. The buffering event is sent again because the listener
        // may have reset its indicator on onStart.
        if (state == State.PAUSE || state == State.COMPLETE) {
            player.start();
            setState(State.START);
            PlayerEventListener listener = listenerRef.get();
            if (buffering && listener != null) {
                listener.onBuffering();
            }
        } else if (state == State.PREPARE) {
            this.pendingState = State.START;
        }
    }

    @Override
    public void stop() {
        player.setVolume(0, 0);
    }

    @Override
    public void release() {
        releaseSurface();
        releaseAsync();
        // With the reference gone, onSurfaceTextureDestroyed returns true and the view frees its
        // texture.
        if (textureViewRef.get() != null) {
            textureViewRef = new WeakReference<>(null);
        }
        AppLogger.debugTag("MediaPlayerImpl", "release()");
    }

    @Override
    public boolean isAttached(IPlayerView view) {
        // Returns the buffering flag kept by onInfo, not a state check.
        return buffering;
    }

    @Override
    public boolean isComplete(IPlayerView view) {
        return state == State.COMPLETE;
    }

    @Override
    public boolean isBound(IPlayerView view) {
        return state == State.ERROR;
    }

    @Override
    public boolean isNotPlaying(IPlayerView view) {
        return state == State.NORMAL;
    }

    @Override
    public boolean isPausedFor(IPlayerView view) {
        return state == State.PAUSE;
    }

    @Override
    public boolean isPreparedFor(IPlayerView view) {
        return state == State.PREPARE;
    }

    @Override
    public boolean isStarted(IPlayerView view) {
        return state == State.START;
    }

    @Override
    public TextureView getTextureView() {
        return textureViewRef.get();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Values above 95 are reported as 100, e.g. 97 becomes 100; a value of 0 is never
        // forwarded.
        if (percent > 95) {
            percent = 100;
        }
        PlayerEventListener listener = listenerRef.get();
        if (listener != null && percent != 0) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // A completion that arrives after an error keeps the ERROR state.
        if (state != State.ERROR) {
            setState(State.COMPLETE);
        }

        AppLogger.debugTag("MediaPlayerImpl", "onCompletion()");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // error -10000 while playing does not switch to the error state
        if (what != -10000 || state != State.START) {
            setState(State.ERROR);
        }
        AppLogger.debugTag("MediaPlayerImpl", "error()" + what);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            buffering = true;
            PlayerEventListener listener = listenerRef.get();
            if (listener != null) {
                listener.onBuffering();
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
            PlayerEventListener listener = listenerRef.get();
            if (listener != null) {
                listener.onBufferEnd();
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && state == State.PREPARE) {
            if (pendingState == State.START) {
                try {
                    player.start();
                    setState(State.START);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (pendingState == State.PAUSE) {
                player.pause();
                setState(State.PAUSE);

            }
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            // The new rotation in degrees arrives in extra and is applied to the view.
            ResizeTextureView textureView = textureViewRef.get();
            if (textureView != null) {
                textureView.setRotation(extra);
            }
        }
        AppLogger.debugTag("MediaPlayerImpl", "onInfo()" + what);
        return false;
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Only notifies; playback begins at the first rendered frame in onInfo, not here.
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPrepareEnd();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSeekComplete();
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first availability opens the player. When a reattached view gets a new texture, the
        // kept one is set back on it so playback continues without reopening.
        ResizeTextureView textureView = textureViewRef.get();
        if (textureView != null) {
            if (surfaceTexture == null) {
                surfaceTexture = surface;
                openPlayer(surface);
            } else if (surfaceTexture != textureView.getSurfaceTexture()) {
                textureView.setSurfaceTexture(surfaceTexture);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView free the texture, which happens only after release
        // cleared the view; otherwise it is kept for reattachment.
        return textureViewRef.get() == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Width and height go to the view for scaling; the sample aspect ratio values are not
        // used.
        ResizeTextureView textureView = textureViewRef.get();
        if (textureView != null) {
            textureView.setVideoSize(new Point(width, height));
        }
    }
}
