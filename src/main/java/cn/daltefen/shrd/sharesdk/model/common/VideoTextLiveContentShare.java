package cn.daltefen.shrd.sharesdk.model.common;

import android.content.Context;

import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.ShareInfo;

import share.ShareHelper;

import sharing.ShareCallback;

/**
 * Share sheet of a live room or a video/text content (LivingRoomInfo or ContentObject), with the QR
 * code of its share link. Choosing the poster hands the shared data to the OnShareListener, and
 * the host opens its own content share from it.
 */
public class VideoTextLiveContentShare extends ShareHelper {

    /**
     * Gets the data this sheet shares, as given to the constructor.
     */
    public interface OnShareListener {
        void onShare(Object data);
    }

    private OnShareListener onShareListener;

    public VideoTextLiveContentShare(Context context, Object data, ShareCallback callback) {
        super(context, data, shareInfoOf(data), callback);
    }

    /**
     * LivingRoomInfo and ContentObject both carry their ShareInfo as ListContObject.
     */
    private static ShareInfo shareInfoOf(Object data) {
        return data instanceof ListContObject ? ((ListContObject) data).getShareInfo() : null;
    }

    public VideoTextLiveContentShare setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
        return this;
    }

    /**
     * Same as showFromContext: nothing is shown unless context resolves to a FragmentActivity.
     */
    public void show(Context context) {
        showFromContext(context);
    }

    @Override
    public void shareAsPoster(boolean flag) {
        super.shareAsPoster(flag);
        if (onShareListener != null) {
            onShareListener.onShare(data);
        }
    }
}
