package callback;

import com.bratetia.player.audio.PPAudioView;

/**
 * Play-state callbacks of a PPAudioView; the view calls the one that matches each new state.
 */
public interface PlayListener {

    void onNormal(PPAudioView view);

    void onStart(PPAudioView view);

    void onBefore(PPAudioView view);

    void onPause(PPAudioView view);

    void onReset(PPAudioView view);

    void onError(PPAudioView view);

    void onPrepare(PPAudioView view);

    void onBuffer(PPAudioView view);

    void onComplete(PPAudioView view);
}
