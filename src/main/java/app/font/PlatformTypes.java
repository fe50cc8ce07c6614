package app.font;

import android.text.TextUtils;

/**
 * The third-party sign-in platforms as the backend names them (oauthType "WEIXIN", "SINA",
 * "QQ"), and the user's gender as the backend takes it.
 */
public final class PlatformTypes {

    private PlatformTypes() {
    }

    /** ShareSDK's gender ("m", "f") as "0" (male) or "1" (female); "" when unknown. */
    public static String convertGender(String gender) {
        if (TextUtils.equals(gender, "m")) {
            return "0";
        }
        if (TextUtils.equals(gender, "f")) {
            return "1";
        }
        return "";
    }

    public static String mapGender(String gender) {
        return convertGender(gender);
    }

    /** Maps a ShareSDK platform name (Wechat, SinaWeibo, QQ) to its oauthType, or "" for another. */
    public static final class PlatformNameMapper {

        private PlatformNameMapper() {
        }

        public static String toOauthType(String platformName) {
            if (TextUtils.equals(platformName, "Wechat")) {
                return "WEIXIN";
            }
            if (TextUtils.equals(platformName, "SinaWeibo")) {
                return "SINA";
            }
            if (TextUtils.equals(platformName, "QQ")) {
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
