/*
 * Static predicates that turn server flag strings, codes and bean fields into booleans. Most
 * compare against a fixed literal with TextUtils.equals, which accepts null, so a null argument
 * just fails the match. Most bean checks return false for a null bean, but isSuccessCode,
 * isAdHidden, isAdVisible, isVideoAd and isUncertified require a non-null argument. A few consult
 * other components: getCpuInfo, UserSession and RefreshKernel.
 */
package app.util2;

import android.text.TextUtils;

import app.font.RefreshKernel;

import cn.daltefen.shrd.bean.AdInfo;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.ShareInfo;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.bean.WaterMark;
import cn.daltefen.shrd.body.UserBody;

import user.session.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class CheckUtils {
    /**
     * Only the exact string "1" counts; " 1", "01" and null all give false.
     */
    public static boolean isFlagSet(String value) {
        return TextUtils.equals("1", value);
    }

    public static boolean isSpecialNode(NodeObject node) {
        // A null node gives false; otherwise the node matches only with id "-8".
        return node != null && TextUtils.equals("-8", node.getNodeId());
    }

    public static boolean isNewUser(UserInfo info) {
        return info != null && TextUtils.equals("1", info.getIsNewUser());
    }

    public static boolean isFlagEnabled(String s) {
        return TextUtils.equals(s, "1");
    }
    /**
     * True for null, "" and "0"; anything else, including " ", gives false.
     */
    public static boolean isEmptyOrZero(String codeTV) {
        return TextUtils.equals(codeTV, "0") || TextUtils.isEmpty(codeTV);
    }
    
    
    public static boolean isStatusOn(String status) {
        return TextUtils.equals("1", status);
    }

    public static boolean isTypeTwo(String type) {
        return TextUtils.equals("2", type);
    }
    
    
    public static boolean isNonX86Cpu() {
        String cpuInfo = AppUtils.getCpuInfo();
        // Empty cpuinfo, as after a read failure, gives false; otherwise the result is true unless
        // the lowercased text contains "intel" or "amd".
        return !cpuInfo.contains("intel") && !cpuInfo.contains("amd") && !TextUtils.isEmpty(cpuInfo);
    }

    
    public static boolean isSecondType(String type) {
        return TextUtils.equals("2", type);
    }
    
    public static boolean isSwitchOn(String state) {
        return TextUtils.equals("1", state);
    }


    public static boolean isShrdSource(String from) {
        return TextUtils.equals(from, "shrd");
    }


    public static boolean isOptionEnabled(String flag){
        return TextUtils.equals(flag,"1");
    }

    public static boolean isPreferenceOn(String openFlag) {
        return TextUtils.equals("1", openFlag);
    }


    public static boolean isSpecialCover(ShareInfo info) {
        return info != null && TextUtils.equals("1", info.getIsSpecialCover());
    }

    /**
     * body must be non-null; success means the code string is exactly "200".
     */
    public static boolean isSuccessCode(BaseInfo body) {
        return TextUtils.equals("200", body.getCode());
    }

    public static boolean isSettingOn(String status) {
        return TextUtils.equals("1", status);
    }
    public static boolean isZeroValue(String zero){
        return TextUtils.equals(zero, "0");
    }
    
    
    public static boolean isToday(String val) {
        // Formats the current date as yyyy-MM-dd in the device's default time zone and compares
        // exactly, so a value with a time part or in another format never matches.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        return TextUtils.equals(val, todayDate);
    }
    
    
    public static boolean isFlagOne(String flag){
        return TextUtils.equals(flag,"1");
    }

    public static boolean isZeroCode(String liveType) {
        return TextUtils.equals("0", liveType);
    }


    public static boolean isTextWatermark(WaterMark waterMark) {
        return waterMark != null && TextUtils.equals("3", waterMark.getType());
    }
    

    public static boolean isToggleOn(String status) {
        return TextUtils.equals("1", status);
    }

    public static boolean isImageWatermark(WaterMark waterMark) {
        return waterMark != null && TextUtils.equals("4", waterMark.getType());
    }



    public static boolean isCode55(String code) {
        return TextUtils.equals("55", code);
    }

    public static boolean isChecked(String isCheck){
        return TextUtils.equals(isCheck, "1");
    }
    
    
    public static boolean isAdLabel(String label) {
        return TextUtils.equals("\u5e7f\u544a", label);
    }

    public static boolean isVisibleFlag(String flag){
        return TextUtils.equals(flag,"1");
    }

    public static boolean isChannel2159(String channelContId) {
        return TextUtils.equals("2159", channelContId);
    }

    /**
     * For null, !isEmpty(key) is false and short-circuits before key.trim() runs, so no exception
     * is thrown; "0", "" and whitespace-only keys such as "  " also give false.
     */
    public static boolean isValidNonZero(String key) {
        return !TextUtils.equals(key, "0") && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim());
    }

    public static boolean isNotZero(String unread) {
        // Unlike isValidNonZero, null and "" count as not zero here.
        return !TextUtils.equals(unread, "0");
    }
    
    
    public static boolean isAppHost(String host) {
        // Exact, case-sensitive match against one host, so a subdomain or different casing fails.
        return TextUtils.equals(host, "mobile.portal.example");
    }

    public static boolean isEnabled(String poll) {
        // Delegates to isFlagEnabled, so only "1" is true.
        return isFlagEnabled(poll);
    }


    public static boolean isErrorCode(String code) {
        // A null or empty code returns false before the switch, and any code outside the listed
        // cases also returns false.
        if (!TextUtils.isEmpty(code)) {
            switch (code) {
                case "-1":
                case "-3":
                case "-4":
                case "-7":
                case "-8":
                case "-9":
                case "-10":
                case "-14":
                case "-15":
                case "-16":
                case "25949":
                case "25950":
                case "25951":
                case "25952":
                case "25953":
                    return true;
            }
        }
        return false;
    }



    public static boolean isLinkOn(String status) {
        return TextUtils.equals("1", status);
    }

    public static boolean isCurrentUser(UserInfo userInfo) {
        return userInfo != null && isCurrentUserId(userInfo.getUserId());
    }

    public static boolean isCurrentUserBody(UserBody body) {
        // The body's user id goes through String.valueOf so it can be compared in the string form
        // isCurrentUserId takes.
        return body != null && isCurrentUserId(String.valueOf(body.getUserId()));
    }


    public static boolean isCurrentUserId(String key) {
        // The comparison is left entirely to UserSession.
        return UserSession.isCurrentUserId(key);
    }


    public static boolean isAutoOn(String status) {
        return TextUtils.equals("1", status);
    }
    
    
    public static boolean isPushOn(String status) {
        return TextUtils.equals("1", status);
    }

    public static boolean isPushType(String from) {
        return TextUtils.equals("push", from);
    }
    
    
    public static boolean isWebAd(AdInfo adInfo) {
        return adInfo != null && TextUtils.equals("1", adInfo.getWebType());
    }

    
    public static boolean isReadOn(String status) {
        return TextUtils.equals(status, "1");
    }

    public static boolean isAdHidden(AdInfo info) {
        // info must be non-null; this is the exact complement of isAdVisible and is true only when
        // adflag is "0".
        return TextUtils.equals(info.getAdflag(), "0");
    }
    
    
    public static boolean isTrueString(String val) {
        // Matches lowercase "true" only; "True" and "1" give false.
        return TextUtils.equals("true", val);
    }

    /** "1" is true, as a content's closePraise reads. */
    public static boolean isTrue(String val) {
        return TextUtils.equals("1", val);
    }


    public static boolean isEnabledState(String push) {
        return TextUtils.equals("1", push);
    }

    public static boolean isErrorCode10304(String code) {
        return TextUtils.equals("10304", code);
    }


    public static boolean isTypeSix(String type) {
        return TextUtils.equals("6", type);
    }

    public static boolean isZeroFlag(String push){
        return TextUtils.equals(push,"0");
    }

    public static boolean isOfficialUser(UserInfo info) {
        return info != null && TextUtils.equals(info.getUserType(), "2");
    }

    public static boolean isEnterpriseUser(UserInfo info) {
        return info != null && TextUtils.equals(info.getUserType(), "3");
    }

    public static boolean isWatermarkType(WaterMark waterMark) {
        // True for watermark types "3" or "4"; null or any other type gives false.
        return isTextWatermark(waterMark) || isImageWatermark(waterMark);
    }

    public static boolean isRotated(ImageObject object) {
        return object != null && TextUtils.equals(object.getIsRotate(), "1");

    }






    public static boolean isFollowUnsupported(UserInfo info) {
        return info != null && TextUtils.equals(info.getUnsupportFollow(), "1");
    }




    public static boolean isLiveRoomZero(LivingRoomInfo livingRoomInfo) {
        // A null room gives false; otherwise the live type must be exactly "0".
        return livingRoomInfo != null && isZeroCode(livingRoomInfo.getLiveType());
    }


    public static boolean isUncertified(UserInfo data) {
        // data must be non-null; a null or empty cert counts as uncertified.
        return TextUtils.isEmpty(data.getUserCert());
    }

    public static boolean isCertified(UserBody body) {
        return body != null && !TextUtils.isEmpty(body.getUserCert());
    }


    public static boolean isDefaultValue(String val){
        // Compares against the current value of the static RefreshKernel.fontName, so the result
        // changes whenever that field does.
        return TextUtils.equals(RefreshKernel.fontName,val);
    }






    public static boolean isAdVisible(AdInfo info) {
        // A null adflag counts as visible, since only "0" hides the ad.
        return !TextUtils.equals(info.getAdflag(), "0");
    }



    public static boolean isVideoAd(AdInfo info) {
        // Both adtype and videopd must be "1", and info must be non-null.
        return isFlagOne(info.getAdtype()) && TextUtils.equals(info.getVideopd(), "1");
    }

}
