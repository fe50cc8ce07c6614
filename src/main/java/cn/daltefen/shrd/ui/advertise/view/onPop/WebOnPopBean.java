package cn.daltefen.shrd.ui.advertise.view.onPop;

import android.text.TextUtils;

/**
 * What a web page asks through webOnPopView: key_event "down" shows the pop layer over the page
 * (the page at url), "up" hides it; close_type "0" shows it without a close icon.
 */
public class WebOnPopBean {

    private String key_event;
    private String close_type;
    private String url;

    public String getKey_event() {
        return key_event;
    }

    public String getClose_type() {
        return close_type;
    }

    public String getUrl() {
        return url;
    }

    public static final class Utils {

        private Utils() {
        }

        public static boolean isShowEvent(String keyEvent) {
            return TextUtils.equals(keyEvent, "down");
        }

        public static boolean isHideEvent(String keyEvent) {
            return TextUtils.equals(keyEvent, "up");
        }

        public static boolean isNotShowCloseIcon(String closeType) {
            return TextUtils.equals(closeType, "0");
        }
    }
}
