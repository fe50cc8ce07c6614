package event;

import cn.daltefen.shrd.bean.VideoLivingRoomSrc;

/**
 * Another source (camera) of the live room was picked.
 */
public class VideoLivingRoomSrcEvent {

    public VideoLivingRoomSrc videoLivingRoomSrc;

    public VideoLivingRoomSrcEvent(VideoLivingRoomSrc videoLivingRoomSrc) {
        this.videoLivingRoomSrc = videoLivingRoomSrc;
    }
}
