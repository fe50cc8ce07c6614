package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 关于我们。
 */
@Keep
public class PaperAbout extends BaseInfo {
    private String aboutInfo;

    public String getAboutInfo() {
        return aboutInfo;
    }

    public void setAboutInfo(String aboutInfo) {
        this.aboutInfo = aboutInfo;
    }
}
