package livetext;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.CommentList;

/**
 * View of a live text page: gets the live detail and its comments in one CommentList.
 */
public interface LiveTextView extends LoadingView {

    void onCommentList(CommentList commentList);
}
