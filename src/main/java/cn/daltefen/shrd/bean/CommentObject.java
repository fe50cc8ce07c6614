/*
 * Models a comment as a tree: each comment holds a reply list of the same type and a next-page
 * address for more replies. Counts such as praiseTimes and childNums are kept as strings, so
 * arithmetic on them needs parsing first. praised is the only boolean field, and it can be read
 * through isPraised or getPraised.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 一条评论及其回复。
 */
@Keep
public class CommentObject {
    private String commentId;
    private String content;
    private String pubTime;
    private String userName;
    private UserInfo userInfo;
    private String praiseTimes;
    private String childNums;
    /**
     * childList items are CommentObject too, so replies may nest further; a null list and an empty
     * list are both possible and distinct.
     */
    private ArrayList<CommentObject> childList;
    private String nextUrl;
    private boolean praised;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public String getChildNums() {
        return childNums;
    }

    public void setChildNums(String childNums) {
        this.childNums = childNums;
    }

    public ArrayList<CommentObject> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<CommentObject> childList) {
        this.childList = childList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    /**
     * Reads the same field as isPraised under a get-style name.
     */
    public boolean getPraised() {
        return praised;
    }
}
