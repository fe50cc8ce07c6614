package cn.daltefen.shrd.ui.post.video.nom.adapter;

import android.content.Context;

import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.ui.post.video.base.adapter.BaseVideoAdapter;

public class VideoNormAdapter extends BaseVideoAdapter {

    /**
     * Adds nothing to BaseVideoAdapter and only forwards the context and comment list.
     */
    public VideoNormAdapter(Context context, CommentList commentList) {
        super(context, commentList);
    }
}
