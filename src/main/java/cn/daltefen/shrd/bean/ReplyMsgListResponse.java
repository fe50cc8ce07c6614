/*
 * Reply message list response: data holds one page of ReplyMsg entries and nextUrl, the address of
 * the following page.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 回复我的消息列表（旧接口）。
 */
@Keep
public class ReplyMsgListResponse extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 一页消息与下一页地址。
     */
    @Keep
    public static class Data {
        /**
         * Null until set, so callers should check it before iterating.
         */
        private ArrayList<ReplyMsg> replyMsgList;
        private String nextUrl;

        public ArrayList<ReplyMsg> getReplyMsgList() {
            return replyMsgList;
        }

        public void setReplyMsgList(ArrayList<ReplyMsg> replyMsgList) {
            this.replyMsgList = replyMsgList;
        }

        public String getNextUrl() {
            return nextUrl;
        }

        public void setNextUrl(String nextUrl) {
            this.nextUrl = nextUrl;
        }
    }
}
