/*
 * Describes a live room on top of ContentObject: its type, start time, booking status, top
 * picture, description and video sources. It is Parcelable, so the Parcel constructor,
 * writeToParcel and CREATOR form one round trip, and clone reuses that same round trip to build a
 * copy. In both directions the superclass part comes first, then this class's six fields in
 * declaration order.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 直播间：类型、开播时间、预约状态与视频源。
 */
@Keep
public class LivingRoomInfo extends ContentObject {
    private String liveType;
    private String liveStartTime;
    /**
     * Kept as a raw string; this class does not parse or check its value.
     */
    private String bookingStatus;
    private ImageObject topPic;
    private String videoLivingRoomDes;
    private ArrayList<VideoLivingRoomSrc> videoLivingRoomSrcs;

    public LivingRoomInfo() {
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public ImageObject getTopPic() {
        return topPic;
    }

    public void setTopPic(ImageObject topPic) {
        this.topPic = topPic;
    }

    public String getVideoLivingRoomDes() {
        return videoLivingRoomDes;
    }

    public void setVideoLivingRoomDes(String videoLivingRoomDes) {
        this.videoLivingRoomDes = videoLivingRoomDes;
    }

    public ArrayList<VideoLivingRoomSrc> getVideoLivingRoomSrcs() {
        return videoLivingRoomSrcs;
    }

    public void setVideoLivingRoomSrcs(ArrayList<VideoLivingRoomSrc> videoLivingRoomSrcs) {
        this.videoLivingRoomSrcs = videoLivingRoomSrcs;
    }

    @Override
    public LivingRoomInfo clone() {
        // Copies by writing this object into a pooled Parcel, rewinding to position 0 and
        // rebuilding it through CREATOR; without the rewind the read would start after the written
        // data. The copy gets new list objects from readValue, so changing its videoLivingRoomSrcs
        // list leaves this object's list as it was.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the Parcel to the pool even when writing or reading
            // throws.
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    protected LivingRoomInfo(Parcel in) {
        // Must stay first: writeToParcel writes the ContentObject part before this class's fields,
        // so reading it later would shift every field by one.
        super(in);
        this.liveType = (String) in.readValue(getClass().getClassLoader());
        this.liveStartTime = (String) in.readValue(getClass().getClassLoader());
        this.bookingStatus = (String) in.readValue(getClass().getClassLoader());
        this.topPic = (ImageObject) in.readValue(getClass().getClassLoader());
        this.videoLivingRoomDes = (String) in.readValue(getClass().getClassLoader());
        // Raw unchecked cast of whatever list readValue rebuilt; element types are not checked on
        // read.
        this.videoLivingRoomSrcs = (ArrayList) in.readValue(getClass().getClassLoader());
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(liveType);
        dest.writeValue(liveStartTime);
        dest.writeValue(bookingStatus);
        dest.writeValue(topPic);
        dest.writeValue(videoLivingRoomDes);
        dest.writeValue(videoLivingRoomSrcs);
    }

    public static final Creator<LivingRoomInfo> CREATOR = new Creator<LivingRoomInfo>() {
        @Override
        public LivingRoomInfo createFromParcel(Parcel in) {
            return new LivingRoomInfo(in);
        }

        @Override
        public LivingRoomInfo[] newArray(int size) {
            return new LivingRoomInfo[size];
        }
    };
}
