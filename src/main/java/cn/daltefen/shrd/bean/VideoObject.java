/*
 * Carries one video's name, duration, size, cover picture and url as strings, plus a hasShowed
 * flag. All six fields are packed into a Parcel with writeValue in declaration order, and the
 * Parcel constructor reads them back in that same order.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 视频：名称、时长、大小与封面。
 */
@Keep
public class VideoObject implements Parcelable {
    private String name;
    private String duration;
    private String videoSize;
    private String videoPic;
    private String url;
    /**
     * hasShowed is false on a new object. It is the only field that is not a String, and it is
     * parcelled as a boxed Boolean.
     */
    private boolean hasShowed;

    public VideoObject() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    protected VideoObject(Parcel in) {
        this.name = (String) in.readValue(getClass().getClassLoader());
        this.duration = (String) in.readValue(getClass().getClassLoader());
        this.videoSize = (String) in.readValue(getClass().getClassLoader());
        this.videoPic = (String) in.readValue(getClass().getClassLoader());
        this.url = (String) in.readValue(getClass().getClassLoader());
        // writeValue boxed the boolean, so readValue returns a Boolean that is unboxed on
        // assignment. This depends on the flag being written last, after the five strings: a
        // String read here would fail the cast, and a null would fail the unboxing.
        this.hasShowed = (Boolean) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(name);
        dest.writeValue(duration);
        dest.writeValue(videoSize);
        dest.writeValue(videoPic);
        dest.writeValue(url);
        dest.writeValue(hasShowed);
    }

    /**
     * newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<VideoObject> CREATOR = new Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel in) {
            return new VideoObject(in);
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };
}
