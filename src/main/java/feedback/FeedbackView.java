package feedback;

import android.app.Activity;

import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.sharesdk.model.common.VideoTextLiveContentShare;

import sharing.ShareCallback;

/**
 * Builds the share sheet of a text live page from its live room.
 */
public class FeedbackView {

    private final Activity activity;
    private final LivingRoomInfo livingRoomInfo;
    private final ShareCallback callback;

    public FeedbackView(Activity activity, LivingRoomInfo livingRoomInfo, ShareCallback callback) {
        this.activity = activity;
        this.livingRoomInfo = livingRoomInfo;
        this.callback = callback;
    }

    /**
     * The sheet is built, not shown; listener gets the live room when the poster is chosen.
     */
    public VideoTextLiveContentShare build(VideoTextLiveContentShare.OnShareListener listener) {
        return new VideoTextLiveContentShare(activity, livingRoomInfo, callback)
                .setOnShareListener(listener);
    }
}
