/*
 * Carries only the content id of a special topic.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 专题信息。
 */
@Keep
public class SpecialInfo {
    private String contId;

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }
}
