/*
 * Favorite-state response whose payload is a single boolean.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 内容是否已收藏。
 */
@Keep
public class NewDetailUserState extends BaseInfo {
    /**
     * SerializedName binds the JSON key "data" to isData, so the field and its accessors can be
     * named apart from the key.
     */
    @SerializedName("data")
    private boolean isData;

    public boolean isData() {
        return isData;
    }

    public void setData(boolean isData) {
        this.isData = isData;
    }
}
