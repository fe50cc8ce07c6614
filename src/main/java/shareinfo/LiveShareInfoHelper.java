/*
 * Share sheet for a live room's ShareInfo; its QR code comes from that ShareInfo, and show passes
 * the given context to showFromContext.
 */
package shareinfo;

import android.content.Context;

import cn.daltefen.shrd.bean.ShareInfo;

import share.ShareHelper;
import sharing.ShareCallback;

/**
 * Share sheet of a news item's live room.
 */
public class LiveShareInfoHelper extends ShareHelper {

    public LiveShareInfoHelper(Context context, ShareInfo shareInfo, ShareCallback callback) {
        super(context, shareInfo, callback);
    }

    public void show(Context context) {
        showFromContext(context);
    }
}
