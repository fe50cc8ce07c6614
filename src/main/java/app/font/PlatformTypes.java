package app.font;

import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Maps what a ShareSDK platform reports onto the values the backend's third-party login and
 * binding take: the platform's name onto its oauthType, and the user's gender onto the gender
 * code.
 */
public abstract class PlatformTypes {

    /**
     * ShareSDK reports the gender as "m" or "f". The backend takes "1" for male and "0" for
     * female; anything else gives "", which the callers send as "2" (not given).
     */
    public static String convertGender(String userGender) {
        if (TextUtils.equals(userGender, "m")) {
            return "1";
        } else if (TextUtils.equals(userGender, "f")) {
            return "0";
        }
        return "";
    }

    public static String mapGender(String userGender) {
        return convertGender(userGender);
    }

    /**
     * Platform names (Wechat.NAME, SinaWeibo.NAME, QQ.NAME) to the oauthType the backend and the
     * account page use: "WEIXIN", "SINA", "QQ". Any other name gives "".
     */
    public static class PlatformNameMapper {

        public static String toOauthType(String platformName) {
            if (TextUtils.equals(platformName, Wechat.NAME)) {
                return "WEIXIN";
            } else if (TextUtils.equals(platformName, SinaWeibo.NAME)) {
                return "SINA";
            } else if (TextUtils.equals(platformName, QQ.NAME)) {
                return "QQ";
            }
            return "";
        }

        public static String getTypeByName(String platformName) {
            return toOauthType(platformName);
        }

        public static String mapPlatformName(String platformName) {
            return toOauthType(platformName);
        }
    }
}
