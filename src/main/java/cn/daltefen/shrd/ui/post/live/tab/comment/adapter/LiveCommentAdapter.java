/*
 * Comment list adapter for the live page: it passes the context and comment list to
 * Comment2Adapter, with the fixed arguments 0 and true.
 */
package cn.daltefen.shrd.ui.post.live.tab.comment.adapter;

import android.content.Context;

import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.ui.main.base.comment.Comment2Adapter;

public class LiveCommentAdapter extends Comment2Adapter {
    public LiveCommentAdapter(Context context, CommentList commentList) {
        super(context, commentList, 0, true);
    }
}
