/*
 * Carries the result fields that many answer types inherit: a code and a message, both strings,
 * and a cache flag. It implements Parcelable so an instance can be handed between Android
 * components. The Parcel constructor and writeToParcel must keep the same field order and the same
 * types.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 接口返回的公共部分：结果码（字符串，"200" 为成功）与提示信息；fromCache 标记结果来自本地缓存。
 */
@Keep
public class BaseInfo implements Parcelable {
    private String code;
    private String desc;
    private boolean fromCache;

    public BaseInfo() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    protected BaseInfo(Parcel in) {
        this.code = (String) in.readValue(getClass().getClassLoader());
        this.desc = (String) in.readValue(getClass().getClassLoader());
        // writeValue always receives a boxed, non-null Boolean from the primitive field, so this
        // unboxing cast never meets null while the read order matches the write order.
        this.fromCache = (Boolean) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(code);
        dest.writeValue(desc);
        dest.writeValue(fromCache);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a BaseInfo from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel in) {
            return new BaseInfo(in);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
