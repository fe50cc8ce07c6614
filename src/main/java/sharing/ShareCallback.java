package sharing;

/**
 * Told, after a share completed, to which platform (by name) it went.
 */
public interface ShareCallback {

    void onShared(String platformName);
}
