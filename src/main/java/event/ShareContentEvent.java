package event;

/**
 * The content is to be shared; type is the share target picked.
 */
public class ShareContentEvent {

    public int type;

    public ShareContentEvent(int type) {
        this.type = type;
    }
}
