package contentshare;

import android.content.Context;

import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.sharesdk.model.common.VideoTextLiveContentShare;

import sharing.ShareCallback;

/**
 * Share sheet of a content shown from a feed card.
 */
public class ContentShareHelper extends VideoTextLiveContentShare {

    public ContentShareHelper(Context context, ContentObject contentObject, ShareCallback callback) {
        super(context, contentObject, callback);
    }
}
