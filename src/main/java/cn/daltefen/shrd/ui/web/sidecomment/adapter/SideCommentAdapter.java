/*
 * A comment list adapter that passes the context and data to Comment2Adapter with fixed extra
 * arguments 0 and true.
 */
package cn.daltefen.shrd.ui.web.sidecomment.adapter;

import android.content.Context;

import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.ui.main.base.comment.Comment2Adapter;

public class SideCommentAdapter extends Comment2Adapter {
    public SideCommentAdapter(Context context, CommentList data) {
        super(context, data, 0, true);
    }
}
