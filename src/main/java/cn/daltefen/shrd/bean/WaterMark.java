/*
 * Describes a corner badge with a type code, a value and a video size, all held as strings. It is
 * Parcelable: the three fields are written with writeValue and read back in the same order by the
 * Parcel constructor.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 角标：type "3" 文字，"4" 图片；视频显示时长与大小。
 */
@Keep
public class WaterMark implements Parcelable {
    /**
     * type is a string code, not a number. Per the class note, "3" marks a text badge and "4" an
     * image badge.
     */
    private String type;
    private String value;
    private String videoSize;

    public WaterMark() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Reads must follow write order. Swapping any two lines here or in writeToParcel would put one
     * string into another's field without raising any error.
     */
    protected WaterMark(Parcel in) {
        this.type = (String) in.readValue(getClass().getClassLoader());
        this.value = (String) in.readValue(getClass().getClassLoader());
        this.videoSize = (String) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(type);
        dest.writeValue(value);
        dest.writeValue(videoSize);
    }

    public static final Creator<WaterMark> CREATOR = new Creator<WaterMark>() {
        @Override
        public WaterMark createFromParcel(Parcel in) {
            return new WaterMark(in);
        }

        @Override
        public WaterMark[] newArray(int size) {
            return new WaterMark[size];
        }
    };
}
