/*
 * Extends a list item with detail-page fields: collection and isSad flags as strings, cover and
 * share addresses, and a video. Parcelling is layered. The Parcel constructor calls super(in) to
 * read every ListContObject field first, then reads its own seven in declaration order.
 * writeToParcel matches this by calling super.writeToParcel before writing the same seven. A new
 * field must be added to both methods at the same position, or every later read takes the wrong
 * value or fails its cast.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 详情页的内容：在列表项之外还有收藏、视频与分享信息。
 */
@Keep
public class ContentObject extends ListContObject {
    private String isFavorited;
    private String isSad;
    /**
     * This cover address is separate from the one in ContDetailPageData, and only this one travels
     * with the content when parcelled.
     */
    private String coverPic;
    private String qrCodeShareUrl;
    private String sharePic;
    private String shareUrl;
    private VideoObject video;

    public ContentObject() {
    }

    /** "1" when the signed-in user collected the content, "0" when not. */
    public String getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getIsSad() {
        return isSad;
    }

    public void setIsSad(String isSad) {
        this.isSad = isSad;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getQrCodeShareUrl() {
        return qrCodeShareUrl;
    }

    public void setQrCodeShareUrl(String qrCodeShareUrl) {
        this.qrCodeShareUrl = qrCodeShareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public VideoObject getVideo() {
        return video;
    }

    public void setVideo(VideoObject video) {
        this.video = video;
    }

    protected ContentObject(Parcel in) {
        super(in);
        this.isFavorited = (String) in.readValue(getClass().getClassLoader());
        this.isSad = (String) in.readValue(getClass().getClassLoader());
        this.coverPic = (String) in.readValue(getClass().getClassLoader());
        this.qrCodeShareUrl = (String) in.readValue(getClass().getClassLoader());
        this.sharePic = (String) in.readValue(getClass().getClassLoader());
        this.shareUrl = (String) in.readValue(getClass().getClassLoader());
        // video is read through readValue, so VideoObject must be a type Parcel can write and
        // read; otherwise writeToParcel throws at runtime.
        this.video = (VideoObject) in.readValue(getClass().getClassLoader());
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(isFavorited);
        dest.writeValue(isSad);
        dest.writeValue(coverPic);
        dest.writeValue(qrCodeShareUrl);
        dest.writeValue(sharePic);
        dest.writeValue(shareUrl);
        dest.writeValue(video);
    }

    /**
     * A separate CREATOR makes unparcelling rebuild a ContentObject with these fields, not just
     * its parent's.
     */
    public static final Creator<ContentObject> CREATOR = new Creator<ContentObject>() {
        @Override
        public ContentObject createFromParcel(Parcel in) {
            return new ContentObject(in);
        }

        @Override
        public ContentObject[] newArray(int size) {
            return new ContentObject[size];
        }
    };
}
