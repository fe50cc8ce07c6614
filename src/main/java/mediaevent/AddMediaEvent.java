package mediaevent;

/**
 * Asks the feedback page to add media: mediaType 1 is an image, 2 a video.
 */
public class AddMediaEvent {

    public final int mediaType;

    public AddMediaEvent(int mediaType) {
        this.mediaType = mediaType;
    }
}
