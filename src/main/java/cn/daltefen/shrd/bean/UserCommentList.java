/*
 * One page of a user's comments plus nextUrl, the address of the following page.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 用户的评论列表与下一页地址。
 */
@Keep
public class UserCommentList {
    /**
     * Public as well as reachable through getter and setter, so code may write it directly and
     * bypass setCommentList.
     */
    public ArrayList<CommentObject> commentList;
    private String nextUrl;

    public ArrayList<CommentObject> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentObject> commentList) {
        this.commentList = commentList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
