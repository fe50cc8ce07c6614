package event;

import android.view.View;

import cn.daltefen.shrd.bean.VideoObject;

/**
 * Plays videoData in the page's player, opening it from anchorView.
 */
public class PlayVideoEvent {

    public VideoObject videoData;
    public View anchorView;

    public PlayVideoEvent(VideoObject videoData, View anchorView) {
        this.videoData = videoData;
        this.anchorView = anchorView;
    }
}
