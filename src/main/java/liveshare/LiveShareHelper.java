package liveshare;

import android.content.Context;

import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.sharesdk.model.common.VideoTextLiveContentShare;

import sharing.ShareCallback;

/**
 * Share sheet of a live room shown from a feed card.
 */
public class LiveShareHelper extends VideoTextLiveContentShare {

    public LiveShareHelper(Context context, LivingRoomInfo livingRoomInfo, ShareCallback callback) {
        super(context, livingRoomInfo, callback);
    }
}
