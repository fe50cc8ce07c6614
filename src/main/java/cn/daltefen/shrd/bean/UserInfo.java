/*
 * Holds a user's account data, namely ids, token, name, picture, phone, type and flags,
 * third-party ids and a StrdUserBody, and passes it between components as a Parcelable.
 * writeToParcel writes the eleven plain fields with writeValue in declaration order and then
 * strdUser as a JSON string. The Parcel constructor reads them back in exactly that order, so both
 * must change together. Gson is used only for that last field, with a new Gson instance made on
 * each call.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 用户信息；登录后保存在本地，请求头带上 userId 与 token。
 */
@Keep
public class UserInfo implements Parcelable {
    private String userId;
    /**
     * Written and read like every other field, so it is included in each Parcel this object goes
     * into.
     */
    private String token;
    private String sname;
    private String pic;
    private String mobile;
    /** "2" 官方，"3" 企业 */
    private String userType;
    private String userCert;
    /** "1" 为新用户 */
    private String isNewUser;
    /** "1" 时不能关注 */
    private String unsupportFollow;
    /**
     * Kept as a string flag; this class does not interpret it.
     */
    private String threePartyLogin;
    /**
     * After a Parcel round trip this comes back as a HashMap, since readValue rebuilds maps that
     * way, so the order of an ordered map is not kept.
     */
    private Map<String, String> unionIdMap;
    /**
     * Has a getter but no setter; inside this class only the Parcel constructor assigns it.
     */
    private cn.daltefen.shrd.body.StrdUserBody strdUser;

    public UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserCert() {
        return userCert;
    }

    public void setUserCert(String userCert) {
        this.userCert = userCert;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getUnsupportFollow() {
        return unsupportFollow;
    }

    public void setUnsupportFollow(String unsupportFollow) {
        this.unsupportFollow = unsupportFollow;
    }

    public String getThreePartyLogin() {
        return threePartyLogin;
    }

    public void setThreePartyLogin(String threePartyLogin) {
        this.threePartyLogin = threePartyLogin;
    }

    public Map<String, String> getUnionIdMap() {
        return unionIdMap;
    }

    public void setUnionIdMap(Map<String, String> unionIdMap) {
        this.unionIdMap = unionIdMap;
    }

    /** The deputy's identity, for the representative's pages (kept with the stored user). */
    public cn.daltefen.shrd.body.StrdUserBody getStrdUser() {
        return strdUser;
    }

    protected UserInfo(Parcel in) {
        this.userId = (String) in.readValue(getClass().getClassLoader());
        this.token = (String) in.readValue(getClass().getClassLoader());
        this.sname = (String) in.readValue(getClass().getClassLoader());
        this.pic = (String) in.readValue(getClass().getClassLoader());
        this.mobile = (String) in.readValue(getClass().getClassLoader());
        this.userType = (String) in.readValue(getClass().getClassLoader());
        this.userCert = (String) in.readValue(getClass().getClassLoader());
        this.isNewUser = (String) in.readValue(getClass().getClassLoader());
        this.unsupportFollow = (String) in.readValue(getClass().getClassLoader());
        this.threePartyLogin = (String) in.readValue(getClass().getClassLoader());
        // Raw unchecked cast; keys and values are not checked to be strings.
        this.unionIdMap = (Map) in.readValue(getClass().getClassLoader());
        // StrdUserBody is neither Parcelable nor Serializable, so it travels as its JSON.
        String strdUserJson = in.readString();
        // A null string means no strdUser was written, so the field stays null instead of being
        // parsed; otherwise Gson rebuilds it from the JSON.
        this.strdUser = strdUserJson == null ? null : new Gson().fromJson(strdUserJson, cn.daltefen.shrd.body.StrdUserBody.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(token);
        dest.writeValue(sname);
        dest.writeValue(pic);
        dest.writeValue(mobile);
        dest.writeValue(userType);
        dest.writeValue(userCert);
        dest.writeValue(isNewUser);
        dest.writeValue(unsupportFollow);
        dest.writeValue(threePartyLogin);
        dest.writeValue(unionIdMap);
        // writeString accepts null, which is how an absent strdUser is sent; this must stay the
        // last write to match the constructor's last read.
        dest.writeString(strdUser == null ? null : new Gson().toJson(strdUser));
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
