/*
 * Holds the payload of a content detail answer: the content itself, a cover picture address,
 * recommended list items, live room info and user info. Each field is an independent reference
 * that stays null when unset. ContentObject also has its own coverPic, and nothing here keeps the
 * two in step.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 内容详情的数据：内容、封面、相关推荐与直播信息。
 */
@Keep
public class ContDetailPageData {
    private ContentObject content;
    private String coverPic;
    private ArrayList<ListContObject> recommendConts;
    private LivingRoomInfo liveInfo;
    private UserInfo userInfo;

    public ContentObject getContent() {
        return content;
    }

    public void setContent(ContentObject content) {
        this.content = content;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public ArrayList<ListContObject> getRecommendConts() {
        return recommendConts;
    }

    public void setRecommendConts(ArrayList<ListContObject> recommendConts) {
        this.recommendConts = recommendConts;
    }

    public LivingRoomInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LivingRoomInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
