package qrshare;

import android.content.Context;

import cn.daltefen.shrd.bean.ContentObject;

import share.ShareHelper;
import sharing.ShareCallback;

/**
 * Share sheet of a video with the QR code of its link. Choosing the poster hands over to the
 * page's own content share, through the listener set with setOnShareContent.
 */
public class VideoContentShareWithQr extends ShareHelper {

    public interface OnShareContentListener {
        void onShareContent(ContentObject content);
    }

    private OnShareContentListener onShareContentListener;

    public VideoContentShareWithQr(Context context, ContentObject content, ShareCallback callback) {
        super(context, content, content == null ? null : content.getShareInfo(), callback);
    }

    public VideoContentShareWithQr setOnShareContent(OnShareContentListener listener) {
        this.onShareContentListener = listener;
        return this;
    }

    @Override
    public void shareAsPoster(boolean flag) {
        super.shareAsPoster(flag);
        if (onShareContentListener != null) {
            onShareContentListener.onShareContent((ContentObject) data);
        }
    }
}
