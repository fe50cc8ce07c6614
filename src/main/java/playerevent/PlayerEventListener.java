package playerevent;

/**
 * Callbacks of the player engine, as passed on to views and to the process-wide dispatcher.
 */
public interface PlayerEventListener {

    void onNormal();

    void onPrepare();

    void onPrepareEnd();

    void onStart();

    void onPause();

    void onBuffering();

    void onBufferEnd();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onComplete();

    void onError();
}
