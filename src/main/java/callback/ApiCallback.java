package callback;

/**
 * Progress of a background job such as saving an image: onStart first, then onResult with the
 * outcome, then onFinish.
 */
public interface ApiCallback {

    void onStart();

    void onResult(boolean success);

    void onFinish();
}
