package audiofocus;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the app's audio focus for the players. One listener (the player manager) is told when the
 * focus is lost for good, lost for a while, or regained.
 */
public class AudioFocusManager {

    /**
     * Told about focus changes while it holds the focus.
     */
    public interface AudioFocusListener {

        /**
         * The focus was lost; transient2 is true when it is expected back soon.
         */
        void onFocusLoss(boolean transient2);

        /**
         * True when another app asked to duck the sound for a while, false when the focus came
         * back.
         */
        void onFocusChangeTransient(boolean isTransient);
    }

    private static volatile AudioFocusManager instance;

    private AudioFocusListener listener;

    private final AudioManager.OnAudioFocusChangeListener changeListener = this::onAudioFocusChange;

    private AudioFocusManager() {
    }

    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for the music stream's focus; listener gets the later changes. Returns true when it was
     * granted.
     */
    public boolean requestFocus(Context context, AudioFocusListener listener) {
        this.listener = listener;
        AudioManager audioManager = getAudioManager(context);
        if (audioManager == null) {
            return false;
        }
        int result = audioManager.requestAudioFocus(changeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Gives the focus back. Only the listener that holds it clears it.
     */
    public void abandonFocus(Context context, AudioFocusListener listener) {
        if (this.listener != listener) {
            return;
        }
        this.listener = null;
        AudioManager audioManager = getAudioManager(context);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(changeListener);
        }
    }

    private static AudioManager getAudioManager(Context context) {
        if (context == null) {
            return null;
        }
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void onAudioFocusChange(int focusChange) {
        AudioFocusListener current = listener;
        if (current == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                current.onFocusLoss(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                current.onFocusLoss(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                current.onFocusChangeTransient(true);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                current.onFocusChangeTransient(false);
                break;
            default:
                break;
        }
    }
}
