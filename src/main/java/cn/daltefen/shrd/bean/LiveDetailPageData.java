/*
 * Payload of the live detail response: the room as LivingRoomInfo, its content grouped as
 * LiveData, and nextUrl pointing at the following page.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 直播详情的数据：直播间信息与内容列表。
 */
@Keep
public class LiveDetailPageData {
    private LivingRoomInfo liveInfo;
    private ArrayList<LiveData> list;
    /**
     * Kept as a raw string; this class does no checks on it and gives null no special meaning.
     */
    private String nextUrl;

    public LivingRoomInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LivingRoomInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public ArrayList<LiveData> getList() {
        return list;
    }

    public void setList(ArrayList<LiveData> list) {
        this.list = list;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
