/*
 * About-us response; aboutInfo holds the introduction text.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 关于我们。
 */
@Keep
public class PaperAbout extends BaseInfo {
    private AboutInfo aboutInfo;

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    public void setAboutInfo(AboutInfo aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    /** The about text (AboutFragment shows its introduction). */
    @Keep
    public static class AboutInfo {
        /**
         * AboutInfo has only a getter, so within this class introduction is never assigned.
         */
        private String introduction;

        public String getIntroduction() {
            return introduction;
        }
    }
}
