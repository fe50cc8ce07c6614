/*
 * Carries one page of comments under data, together with optional detail objects for a regular
 * content page and a live page. The detail fields are plain references set through their setters.
 * Nothing here loads them or keeps them consistent with the comments.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 评论列表；直播与视频页把详情也放在这里一起传递。
 */
@Keep
public class CommentList extends BaseInfo {
    private Data data;
    private ContDetailPage contDetailPage;
    private LiveDetailPage liveDetailPage;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public ContDetailPage getContDetailPage() {
        return contDetailPage;
    }

    public void setContDetailPage(ContDetailPage contDetailPage) {
        this.contDetailPage = contDetailPage;
    }

    public LiveDetailPage getLiveDetailPage() {
        return liveDetailPage;
    }

    public void setLiveDetailPage(LiveDetailPage liveDetailPage) {
        this.liveDetailPage = liveDetailPage;
    }

    /**
     * 一页评论与下一页地址。
     */
    @Keep
    public static class Data {
        private ArrayList<CommentObject> commentList;
        /**
         * This class only stores nextUrl; it does not decide whether another page exists, whether
         * the value is null or empty.
         */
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
}
