/*
 * One reply message: its text and time, the author as UserInfo, the content it belongs to, and
 * through quoteInfo the message it quotes.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 一条回复我的消息。
 */
@Keep
public class ReplyMsg {
    private String content;
    private String pubTime;
    private ListContObject objInfo;
    /**
     * Same type as the enclosing class, so quotes can nest; code walking the chain stops at a null
     * quoteInfo.
     */
    private ReplyMsg quoteInfo;
    private UserInfo userInfo;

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

    public ListContObject getObjInfo() {
        return objInfo;
    }

    public void setObjInfo(ListContObject objInfo) {
        this.objInfo = objInfo;
    }

    public ReplyMsg getQuoteInfo() {
        return quoteInfo;
    }

    public void setQuoteInfo(ReplyMsg quoteInfo) {
        this.quoteInfo = quoteInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
