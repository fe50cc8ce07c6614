package mediaevent;

import channel.Channel;

/**
 * Asks the feedback page to remove one attached item: mediaType 1 is an image, 2 a video.
 */
public class DeleteMediaEvent {

    public final Channel item;
    public final int mediaType;

    public DeleteMediaEvent(Channel item, int mediaType) {
        this.item = item;
        this.mediaType = mediaType;
    }
}
