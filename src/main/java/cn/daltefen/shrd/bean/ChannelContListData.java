/*
 * Plain holder for one page of list data: two content lists, the node the list belongs to, a user
 * list, the next page address and a more flag. Nothing here fills, merges or checks the fields,
 * and each one stays null when never set.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 内容列表的数据：内容、所在栏目、用户与下一页地址。
 */
@Keep
public class ChannelContListData {
    private ArrayList<ListContObject> contList;
    private ArrayList<ListContObject> list;
    private NodeObject nodeInfo;
    private ArrayList<UserInfo> userList;
    private String nextUrl;
    /**
     * hasMore is kept as a raw string rather than a boolean, so any check must compare its text.
     */
    private String hasMore;

    public ArrayList<ListContObject> getContList() {
        return contList;
    }

    public void setContList(ArrayList<ListContObject> contList) {
        this.contList = contList;
    }

    public ArrayList<ListContObject> getList() {
        return list;
    }

    public void setList(ArrayList<ListContObject> list) {
        this.list = list;
    }

    public NodeObject getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeObject nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getHasMore() {
        return hasMore;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }
}
