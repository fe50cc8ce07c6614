/*
 * Parcelable holder of one ad's settings, each kept as a string, plus a nested ListContObject;
 * callers compare raw text such as adtype "0" or "1". Writing and reading use Parcel.writeValue
 * and readValue, which carry nulls through, and both must list the 18 fields in the same order.
 * The empty constructor and the setters fill an instance; the Parcel constructor rebuilds one.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 广告：素材（图片 creative 或视频 videoURL）、展示方式与点击后打开的链接。
 */
@Keep
public class AdInfo implements Parcelable {
    /** "0" 图片广告，"1" 视频广告 */
    private String adtype;
    /** "0" 时不显示 */
    private String adflag;
    /**
     * This field and those after it up to webLink have no documented values; they are stored and
     * parcelled unchanged.
     */
    private String autoSound;
    /** 点击后打开的链接 */
    private String click;
    /** 图片地址 */
    private String creative;
    /** 展示秒数 */
    private String duration;
    private String fullShow;
    private String linkType;
    private String needShowThirdPushItem;
    private String onlyCanClickPushItem;
    private String pushItemContent;
    private String supportApp;
    private String supportShare;
    private String videoURL;
    private String videopd;
    private String webLink;
    /** "1" 网页广告 */
    private String webType;
    /**
     * Parcelled with writeValue, so its type must be one Parcel supports, or writing throws at
     * runtime.
     */
    private ListContObject listContObject;

    /**
     * Leaves every field null until a setter runs.
     */
    public AdInfo() {
    }

    /**
     * Raw text; null when never set.
     */
    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        // Stored without checking against "0" and "1"; null is kept and parcels as null.
        this.adtype = adtype;
    }

    public String getAdflag() {
        return adflag;
    }

    public void setAdflag(String adflag) {
        this.adflag = adflag;
    }

    public String getAutoSound() {
        return autoSound;
    }

    public void setAutoSound(String autoSound) {
        this.autoSound = autoSound;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getCreative() {
        return creative;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        // Kept as text, so whoever shows the ad must parse the seconds and cope with null or
        // non-numeric values.
        this.duration = duration;
    }

    public String getFullShow() {
        return fullShow;
    }

    public void setFullShow(String fullShow) {
        this.fullShow = fullShow;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getNeedShowThirdPushItem() {
        return needShowThirdPushItem;
    }

    public void setNeedShowThirdPushItem(String needShowThirdPushItem) {
        this.needShowThirdPushItem = needShowThirdPushItem;
    }

    public String getOnlyCanClickPushItem() {
        return onlyCanClickPushItem;
    }

    public void setOnlyCanClickPushItem(String onlyCanClickPushItem) {
        this.onlyCanClickPushItem = onlyCanClickPushItem;
    }

    public String getPushItemContent() {
        return pushItemContent;
    }

    public void setPushItemContent(String pushItemContent) {
        this.pushItemContent = pushItemContent;
    }

    public String getSupportApp() {
        return supportApp;
    }

    public void setSupportApp(String supportApp) {
        this.supportApp = supportApp;
    }

    public String getSupportShare() {
        return supportShare;
    }

    public void setSupportShare(String supportShare) {
        this.supportShare = supportShare;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideopd() {
        return videopd;
    }

    public void setVideopd(String videopd) {
        this.videopd = videopd;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getWebType() {
        return webType;
    }

    public void setWebType(String webType) {
        this.webType = webType;
    }

    public ListContObject getListContObject() {
        // Null when none was set or parcelled.
        return listContObject;
    }

    public void setListContObject(ListContObject listContObject) {
        // The same object is stored, not a copy.
        this.listContObject = listContObject;
    }

    /**
     * Reads in the exact order that writeToParcel writes. Swapping two strings silently mixes
     * their fields, while a shift onto listContObject fails its cast.
     */
    protected AdInfo(Parcel in) {
        // A null written by writeValue reads back as null, which the cast lets through.
        this.adtype = (String) in.readValue(getClass().getClassLoader());
        this.adflag = (String) in.readValue(getClass().getClassLoader());
        this.autoSound = (String) in.readValue(getClass().getClassLoader());
        this.click = (String) in.readValue(getClass().getClassLoader());
        this.creative = (String) in.readValue(getClass().getClassLoader());
        this.duration = (String) in.readValue(getClass().getClassLoader());
        this.fullShow = (String) in.readValue(getClass().getClassLoader());
        this.linkType = (String) in.readValue(getClass().getClassLoader());
        this.needShowThirdPushItem = (String) in.readValue(getClass().getClassLoader());
        this.onlyCanClickPushItem = (String) in.readValue(getClass().getClassLoader());
        this.pushItemContent = (String) in.readValue(getClass().getClassLoader());
        this.supportApp = (String) in.readValue(getClass().getClassLoader());
        this.supportShare = (String) in.readValue(getClass().getClassLoader());
        this.videoURL = (String) in.readValue(getClass().getClassLoader());
        this.videopd = (String) in.readValue(getClass().getClassLoader());
        this.webLink = (String) in.readValue(getClass().getClassLoader());
        this.webType = (String) in.readValue(getClass().getClassLoader());
        // The class loader is used when the value is a Parcelable or Serializable whose class must
        // be loaded.
        this.listContObject = (ListContObject) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // Declares no file descriptors in the written contents.
        return 0;
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue writes a type tag before the value, which lets readValue rebuild it,
        // null included.
        dest.writeValue(adtype);
        dest.writeValue(adflag);
        dest.writeValue(autoSound);
        dest.writeValue(click);
        dest.writeValue(creative);
        dest.writeValue(duration);
        dest.writeValue(fullShow);
        dest.writeValue(linkType);
        dest.writeValue(needShowThirdPushItem);
        dest.writeValue(onlyCanClickPushItem);
        dest.writeValue(pushItemContent);
        dest.writeValue(supportApp);
        dest.writeValue(supportShare);
        dest.writeValue(videoURL);
        dest.writeValue(videopd);
        dest.writeValue(webLink);
        dest.writeValue(webType);
        // Last in both lists; a new field must take the same place in writeToParcel and in the
        // Parcel constructor.
        dest.writeValue(listContObject);
    }

    /**
     * Parcel looks in the public static CREATOR to rebuild AdInfo instances, e.g. from an Intent
     * extra.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, the only place where values are read.
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            // Entries start as null; the caller fills them.
            return new AdInfo[size];
        }
    };
}
