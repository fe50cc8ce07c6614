/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no Maven registry
 * serves. Written from the app's calls. It decodes nothing: it keeps the player's state (source,
 * options, surface, volume, looping, playing, position). prepareAsync reads the head of the media
 * it is given (off the main thread, as a player does): a source it can't open is reported to the
 * error listener; an uncompressed WAVE file gives its length, an AVI file its length and frame
 * size, anything else is a stream without one. Then prepared is reported on the main thread and,
 * as ijkplayer does unless told otherwise, playback starts and its first frame or sound is
 * reported. While playing, the position follows the
 * clock; at the end of a media with a length, completion is reported. No frame or sound is ever
 * rendered; the video size is the AVI head's, else 0.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** The error that ijkplayer reports for a source it can't read. */
    public static final int MEDIA_ERROR_IO = -1004;
    /** How often the position moves on while playing. */
    private static final long TICK_MS = 200;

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
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long lastTick;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position += now - lastTick;
            lastTick = now;
            if (duration > 0 && position >= duration) {
                position = duration;
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
                return;
            }
            mainHandler.postDelayed(this, TICK_MS);
        }
    };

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
        String source = dataSource;
        Thread reader = new Thread(() -> {
            long[] head;
            try {
                head = readHead(source);
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> {
                    if (!released && onErrorListener != null && !onErrorListener.onError(this, MEDIA_ERROR_IO, 0)
                            && onCompletionListener != null) {
                        onCompletionListener.onCompletion(this);
                    }
                });
                return;
            }
            mainHandler.post(() -> {
                if (!released) {
                    duration = head[0];
                    videoWidth = (int) head[1];
                    videoHeight = (int) head[2];
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(this);
                    }
                    // As ijkplayer does by default (option start-on-prepared), playback starts by
                    // itself, and the first frame (with a surface) or sound is reported.
                    Long startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
                    if (!released && (startOnPrepared == null || startOnPrepared != 0)) {
                        start();
                        if (onInfoListener != null) {
                            onInfoListener.onInfo(this, surface != null ? MEDIA_INFO_VIDEO_RENDERING_START
                                    : MEDIA_INFO_AUDIO_RENDERING_START, 0);
                        }
                    }
                }
            });
        }, "ijk-stand-in-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * The length in ms and the frame size that the head of the source tells: an uncompressed WAVE
     * file its length, an AVI file its length and frame size; 0 for any other media.
     */
    private static long[] readHead(String source) throws IOException {
        if (source == null || source.isEmpty()) {
            throw new IOException("no source");
        }
        // A path (a downloaded or local file) is opened as a file.
        URLConnection connection = (source.startsWith("/") ? new File(source).toURI().toURL() : new URL(source)).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            byte[] head = new byte[72];
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String form = read < 12 || !new String(head, 0, 4, "US-ASCII").equals("RIFF") ? ""
                    : new String(head, 8, 4, "US-ASCII");
            if (form.equals("WAVE") && read >= 44) {
                long byteRate = littleEndian(head, 28);
                long dataSize = littleEndian(head, 40);
                return new long[]{byteRate == 0 ? 0 : dataSize * 1000 / byteRate, 0, 0};
            }
            if (form.equals("AVI ") && read == head.length) {
                // The main AVI header: microseconds a frame, frames, width and height.
                return new long[]{littleEndian(head, 32) * littleEndian(head, 48) / 1000,
                        littleEndian(head, 64), littleEndian(head, 68)};
            }
            return new long[]{0, 0, 0};
        }
    }

    private static long littleEndian(byte[] bytes, int at) {
        return (bytes[at] & 0xffL) | (bytes[at + 1] & 0xffL) << 8 | (bytes[at + 2] & 0xffL) << 16
                | (bytes[at + 3] & 0xffL) << 24;
    }

    public void start() throws IllegalStateException {
        if (!playing && prepared) {
            if (duration > 0 && position >= duration) {
                position = 0;
            }
            playing = true;
            lastTick = SystemClock.uptimeMillis();
            mainHandler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() throws IllegalStateException {
        if (playing) {
            tick.run();
            playing = false;
            mainHandler.removeCallbacks(tick);
        }
    }

    public void seekTo(long msec) throws IllegalStateException {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        lastTick = SystemClock.uptimeMillis();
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
        mainHandler.removeCallbacks(tick);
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

    /** The length read from the media's head; 0 for a stream or a media it can't tell. */
    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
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
