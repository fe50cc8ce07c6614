package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 内容是否已收藏。
 */
@Keep
public class NewDetailUserState extends BaseInfo {
    private boolean isData;

    public boolean isData() {
        return isData;
    }

    public void setData(boolean isData) {
        this.isData = isData;
    }
}
