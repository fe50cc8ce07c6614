/*
 * Receives headset-plug, Bluetooth connection-state and media-button broadcasts, turns each into a
 * message code from AudioNotificationManager, and posts it to a Handler that calls the
 * AudioPlaybackManager singleton. register adds this class to AudioManager as the media-button
 * receiver by component name, and registers this instance at runtime for plug and Bluetooth
 * actions; unregister undoes both. Headset-hook presses are counted in a static counter and, after
 * a one-second window, sent as a single, double or multi-click message.
 */
package cn.daltefen.shrd.lib.audio.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import app.audio.AudioPlaybackManager;

import app.rx.RxHelper;

import notification.AudioNotificationManager;

public class HeadsetButtonReceiver extends BroadcastReceiver {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * receiver, so messages are handled on that thread; building it on a thread without a Looper
     * throws.
     */
    private final Handler handler = new PlaybackHandler();
    /**
     * Static, so all instances share one count of hook releases in the current window; the
     * dispatchClicks callback sets it back to 0.
     */
    private static int clickCount = 0;

    public void register(Context context) {
        //注册要接收广播的Receiver
        HeadsetButtonReceiver.registerMediaButton(context);

        IntentFilter intentFilter = new IntentFilter();
        //监听耳机插拔事件
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        //监听蓝牙连接事件
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // The filter has no ACTION_MEDIA_BUTTON, so key events reach this class only through the
        // component registered above, not through this registration.
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        // Calling this on an instance that was never registered throws IllegalArgumentException,
        // so it must be paired with a prior register.
        context.unregisterReceiver(this);

        HeadsetButtonReceiver.unregisterMediaButton(context);
    }

    public static void registerMediaButton(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    public static void unregisterMediaButton(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Builds the same ComponentName as registerMediaButton so the removal matches the earlier
        // registration.
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("HeadsetButtonReceiver", "----------onReceive------------" + action);
        if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG)) {
            // Only a state of 0 (unplugged) pauses; a plug-in (1) does nothing, and the default 2
            // matches neither branch.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 2) == 0) {
                    handler.sendEmptyMessage(AudioNotificationManager.PAUSE);
                } else if (intent.getIntExtra("state", 2) == 1) {
                }
            }
        } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            // The default 0 equals STATE_DISCONNECTED, so a broadcast without the extra also
            // pauses.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0) == BluetoothAdapter.STATE_DISCONNECTED) {
                //耳机断开，暂停播放
                handler.sendEmptyMessage(AudioNotificationManager.PAUSE);
            }
        } else if (TextUtils.equals(action, Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.e("HeadsetButtonReceiver", "----------onReceive------------" + event);
            // Only key releases are handled, so each press counts once rather than once for down
            // and once for up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                    //耳机键
                    if (++clickCount == 1) {
                        dispatchClicks();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    //下一首
                    handler.sendEmptyMessage(AudioNotificationManager.NEXT);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    //上一首
                    handler.sendEmptyMessage(AudioNotificationManager.PREVIOUS);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    //暂停
                    handler.sendEmptyMessage(AudioNotificationManager.PAUSE);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    //播放
                    handler.sendEmptyMessage(AudioNotificationManager.PLAY);
                }
            }
        }
    }

    /**
     * Waits one second and then reads clickCount, which by then holds every hook release since the
     * first.
     */
    private void dispatchClicks() {
        RxHelper.delayMillis(1000, new Runnable() {
            @Override
            public void run() {
                // Example: three releases within the second leave clickCount at 3, so PREVIOUS is
                // sent; one release sends SINGLE_CLICK and two send NEXT.
                if (clickCount == 1) {
                    //单击
                    handler.sendEmptyMessage(AudioNotificationManager.SINGLE_CLICK);
                } else if (clickCount == 2) {
                    //双击，下一首
                    handler.sendEmptyMessage(AudioNotificationManager.NEXT);
                } else if (clickCount >= 3) {
                    //多击，上一首
                    handler.sendEmptyMessage(AudioNotificationManager.PREVIOUS);
                }
                // Resetting here opens a new window, so the next release counts as 1 again and
                // starts another timer.
                clickCount = 0;
            }
        });
    }

    /**
     * Static nested class, so it holds no reference to the receiver; it maps each message code to
     * one AudioPlaybackManager call.
     */
    static class PlaybackHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception from the playback manager is printed and not rethrown, so it does not
            // escape the Looper's message dispatch.
            try {
                if (msg.what == AudioNotificationManager.SINGLE_CLICK) {
                    AudioPlaybackManager.getInstance().togglePlayback();
                } else if (msg.what == AudioNotificationManager.NEXT) {
                    AudioPlaybackManager.getInstance().hideControls();
                } else if (msg.what == AudioNotificationManager.PREVIOUS) {
                    AudioPlaybackManager.getInstance().playPrevious();
                } else if (msg.what == AudioNotificationManager.PAUSE) {
                    AudioPlaybackManager.getInstance().pausePlayback();
                } else if (msg.what == AudioNotificationManager.PLAY) {
                    AudioPlaybackManager.getInstance().resumePlayback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
