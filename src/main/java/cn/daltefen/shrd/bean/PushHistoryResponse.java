/*
 * Push history response: data holds one page of pushed items as ListContObject entries and
 * nextUrl, the address of the following page.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 推送历史（旧接口）。
 */
@Keep
public class PushHistoryResponse extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 一页推送与下一页地址。
     */
    @Keep
    public static class Data {
        /**
         * Null until set, so callers should check it before iterating.
         */
        private ArrayList<ListContObject> msgPushList;
        private String nextUrl;

        public ArrayList<ListContObject> getMsgPushList() {
            return msgPushList;
        }

        public void setMsgPushList(ArrayList<ListContObject> msgPushList) {
            this.msgPushList = msgPushList;
        }

        public String getNextUrl() {
            return nextUrl;
        }

        public void setNextUrl(String nextUrl) {
            this.nextUrl = nextUrl;
        }
    }
}
