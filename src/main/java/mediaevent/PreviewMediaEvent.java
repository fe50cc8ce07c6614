package mediaevent;

import android.view.View;

import channel.Channel;

/**
 * Asks the feedback page to preview one attached item. source is the tapped view, from which a
 * video preview opens.
 */
public class PreviewMediaEvent {

    public final Channel item;
    public final int mediaType;
    public final View source;

    public PreviewMediaEvent(Channel item, int mediaType, View source) {
        this.item = item;
        this.mediaType = mediaType;
        this.source = source;
    }
}
