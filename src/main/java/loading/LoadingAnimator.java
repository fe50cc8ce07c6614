package loading;

/**
 * The animation of a refresh header or footer while it is loading.
 */
public interface LoadingAnimator {

    void start();

    void stop();
}
