/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no Maven registry
 * serves. Written from the app's calls. It decodes nothing: it keeps the player's state (source,
 * options, surface, volume, looping, playing, position) and, after prepareAsync, reports prepared
 * on the main thread; a seek completes at once. Duration and video size stay 0, and no frame is
 * ever rendered.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> options = new HashMap<>();
    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean looping;
    private int audioStreamType;
    private boolean screenOnWhilePlaying;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long position;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public IjkMediaPlayer() {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        dataSource = uri == null ? null : uri.toString();
    }

    public void prepareAsync() throws IllegalStateException {
        if (released) {
            throw new IllegalStateException("released");
        }
        mainHandler.post(() -> {
            if (!released) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            }
        });
    }

    public void start() throws IllegalStateException {
        playing = true;
    }

    public void pause() throws IllegalStateException {
        playing = false;
    }

    public void seekTo(long msec) throws IllegalStateException {
        position = Math.max(0, Math.min(msec, getDuration()));
        mainHandler.post(() -> {
            if (!released && onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public void release() {
        released = true;
        prepared = false;
        playing = false;
        surface = null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Nothing is decoded, so the length is not known: 0. */
    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
