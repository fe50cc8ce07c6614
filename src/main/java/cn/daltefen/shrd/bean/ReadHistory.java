/*
 * Read history response: data holds one page of read items as ListContObject entries and nextUrl,
 * the address of the following page.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 阅读历史（旧接口）。
 */
@Keep
public class ReadHistory extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 一页阅读历史与下一页地址。
     */
    @Keep
    public static class Data {
        /**
         * Null until set, so callers should check it before iterating.
         */
        private ArrayList<ListContObject> readHistoryList;
        private String nextUrl;

        public ArrayList<ListContObject> getReadHistoryList() {
            return readHistoryList;
        }

        public void setReadHistoryList(ArrayList<ListContObject> readHistoryList) {
            this.readHistoryList = readHistoryList;
        }

        public String getNextUrl() {
            return nextUrl;
        }

        public void setNextUrl(String nextUrl) {
            this.nextUrl = nextUrl;
        }
    }
}
