package sharing;

/**
 * Holds the listener of a share sheet's shares; release drops it, so no outcome is reported
 * afterwards.
 */
public class SharePresenter {

    private ShareListener listener;

    public SharePresenter(ShareListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
