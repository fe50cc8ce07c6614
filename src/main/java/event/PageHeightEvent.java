package event;

/**
 * The height of a web page changed; code identifies the page (the hash of its host view).
 */
public class PageHeightEvent {

    public int code;

    public PageHeightEvent(int code) {
        this.code = code;
    }
}
