/*
 * Holds what sharing needs: title, summary, share link, share and cover pictures, a QR code link
 * and the special cover pair. It is Parcelable with eight string fields; writeToParcel and the
 * Parcel constructor must list them in the same order, and CREATOR ties that constructor to the
 * framework. A new field must go in at the same position in both, or every later field reads the
 * wrong value.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 分享信息。
 */
@Keep
public class ShareInfo implements Parcelable {
    private String title;
    private String summary;
    private String shareUrl;
    private String sharePic;
    private String coverPic;
    private String qrCodeShareUrl;
    /** "1" 时用专题封面 */
    private String isSpecialCover;
    /**
     * Pairs with isSpecialCover; this class only stores both and does not itself choose between
     * specialCoverPic and coverPic.
     */
    private String specialCoverPic;

    public ShareInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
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

    public String getIsSpecialCover() {
        return isSpecialCover;
    }

    public void setIsSpecialCover(String isSpecialCover) {
        this.isSpecialCover = isSpecialCover;
    }

    public String getSpecialCoverPic() {
        return specialCoverPic;
    }

    public void setSpecialCoverPic(String specialCoverPic) {
        this.specialCoverPic = specialCoverPic;
    }

    protected ShareInfo(Parcel in) {
        // Each readValue consumes the next written value; for example, swapping the shareUrl and
        // sharePic reads would hand the picture address to shareUrl.
        this.title = (String) in.readValue(getClass().getClassLoader());
        this.summary = (String) in.readValue(getClass().getClassLoader());
        this.shareUrl = (String) in.readValue(getClass().getClassLoader());
        this.sharePic = (String) in.readValue(getClass().getClassLoader());
        this.coverPic = (String) in.readValue(getClass().getClassLoader());
        this.qrCodeShareUrl = (String) in.readValue(getClass().getClassLoader());
        this.isSpecialCover = (String) in.readValue(getClass().getClassLoader());
        // A null field is written and read back as null, so unset fields stay null after the round
        // trip.
        this.specialCoverPic = (String) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(title);
        dest.writeValue(summary);
        dest.writeValue(shareUrl);
        dest.writeValue(sharePic);
        dest.writeValue(coverPic);
        dest.writeValue(qrCodeShareUrl);
        dest.writeValue(isSpecialCover);
        dest.writeValue(specialCoverPic);
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
