/*
 * Pairs a content id with the URL of its voice audio. It is a plain bean, filled through its
 * setters, with no Parcelable support.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 一条内容的语音地址。
 */
@Keep
public class VoiceResult {
    private String contId;
    private String voiceUrl;

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
