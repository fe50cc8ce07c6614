/*
 * Describes a launch ad as a list item plus a media type and its image or video sources.
 * Parcelling is layered. The Parcel constructor first lets ListContObject read its own fields,
 * then reads these four. writeToParcel mirrors this by calling super.writeToParcel before writing
 * the same four in the same order. Moving the super call after the own fields on either side would
 * misalign every read that follows.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import cn.daltefen.shrd.body.VideoBody;

/**
 * 开屏广告：mediaType 1 为图片（image2 优先于 image），2 为视频。
 */
@Keep
public class BootAd extends ListContObject {
    private int mediaType;
    private ImageObject image;
    private ImageObject image2;
    private VideoBody videos;

    public BootAd() {
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public ImageObject getImage() {
        return image;
    }

    public void setImage(ImageObject image) {
        this.image = image;
    }

    public ImageObject getImage2() {
        return image2;
    }

    public void setImage2(ImageObject image2) {
        this.image2 = image2;
    }

    public VideoBody getVideos() {
        return videos;
    }

    public void setVideos(VideoBody videos) {
        this.videos = videos;
    }

    protected BootAd(Parcel in) {
        super(in);
        // mediaType is boxed to a non-null Integer when written, so this cast and unboxing hold as
        // long as the order matches.
        this.mediaType = (Integer) in.readValue(getClass().getClassLoader());
        this.image = (ImageObject) in.readValue(getClass().getClassLoader());
        this.image2 = (ImageObject) in.readValue(getClass().getClassLoader());
        this.videos = (VideoBody) in.readValue(getClass().getClassLoader());
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(mediaType);
        dest.writeValue(image);
        dest.writeValue(image2);
        dest.writeValue(videos);
    }

    /**
     * Its own CREATOR makes unparcelling yield a BootAd with its extra fields rather than a plain
     * ListContObject.
     */
    public static final Creator<BootAd> CREATOR = new Creator<BootAd>() {
        @Override
        public BootAd createFromParcel(Parcel in) {
            return new BootAd(in);
        }

        @Override
        public BootAd[] newArray(int size) {
            return new BootAd[size];
        }
    };
}
