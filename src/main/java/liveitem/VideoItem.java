package liveitem;

import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.VideoObject;

/**
 * Live hall row: a video of a live item, with its cover picture.
 */
public class VideoItem {

    private final ImageObject imageObject;
    private final VideoObject videoObject;

    public VideoItem(ImageObject imageObject, VideoObject videoObject) {
        this.imageObject = imageObject;
        this.videoObject = videoObject;
    }

    public ImageObject getImageObject() {
        return imageObject;
    }

    public VideoObject getVideoObject() {
        return videoObject;
    }
}
