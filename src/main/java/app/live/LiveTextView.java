package app.live;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.CommentList;

/** The live text screen: its load state, and the live detail with its comments once loaded. */
public interface LiveTextView extends LoadingView {

    void onCommentList(CommentList commentList);
}
