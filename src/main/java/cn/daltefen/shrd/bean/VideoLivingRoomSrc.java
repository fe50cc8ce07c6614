/*
 * Holds one video source of a live room (a videoName, a cltImageUrl and a url) as a mutable bean
 * that can also be passed through Parcelable. writeToParcel and the Parcel constructor use
 * writeValue and readValue with the fields in the same order, and a null String comes back as
 * null.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 直播间的一路视频源。
 */
@Keep
public class VideoLivingRoomSrc implements Parcelable {
    private String videoName;
    private String cltImageUrl;
    private String url;

    public VideoLivingRoomSrc() {
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCltImageUrl() {
        return cltImageUrl;
    }

    public void setCltImageUrl(String cltImageUrl) {
        this.cltImageUrl = cltImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected VideoLivingRoomSrc(Parcel in) {
        // readValue returns Object, so each value is cast back to String. A new field must go in
        // the same position here and in writeToParcel, or every later field is shifted by one.
        this.videoName = (String) in.readValue(getClass().getClassLoader());
        this.cltImageUrl = (String) in.readValue(getClass().getClassLoader());
        this.url = (String) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(videoName);
        dest.writeValue(cltImageUrl);
        dest.writeValue(url);
    }

    /**
     * The Parcelable mechanism rebuilds instances through a public static field named exactly
     * CREATOR.
     */
    public static final Creator<VideoLivingRoomSrc> CREATOR = new Creator<VideoLivingRoomSrc>() {
        @Override
        public VideoLivingRoomSrc createFromParcel(Parcel in) {
            return new VideoLivingRoomSrc(in);
        }

        @Override
        public VideoLivingRoomSrc[] newArray(int size) {
            return new VideoLivingRoomSrc[size];
        }
    };
}
