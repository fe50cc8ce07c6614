/*
 * Describes one piece of content to be played as audio: its content id, title, cover image, audio
 * src and the list item it came from. All five are parcelled with writeValue and readValue in
 * declaration order. setTitle and setSrc return this so they can be chained, while the other
 * setters return nothing.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 语音播报：内容 id、标题、封面与音频地址。
 */
@Keep
public class VoiceInfo implements Parcelable {
    private String contId;
    private String title;
    private String imgSrc;
    private String src;
    /**
     * The list item is nested whole inside the parcel, so it can only be written if ListContObject
     * is a type that Parcel.writeValue accepts.
     */
    private ListContObject listContObject;

    public VoiceInfo() {
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returning this allows chains such as new VoiceInfo().setTitle(t).setSrc(s). setContId and
     * setImgSrc cannot be part of such a chain.
     */
    public VoiceInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getSrc() {
        return src;
    }

    public VoiceInfo setSrc(String src) {
        this.src = src;
        return this;
    }

    public ListContObject getListContObject() {
        return listContObject;
    }

    public void setListContObject(ListContObject listContObject) {
        this.listContObject = listContObject;
    }

    protected VoiceInfo(Parcel in) {
        this.contId = (String) in.readValue(getClass().getClassLoader());
        this.title = (String) in.readValue(getClass().getClassLoader());
        this.imgSrc = (String) in.readValue(getClass().getClassLoader());
        this.src = (String) in.readValue(getClass().getClassLoader());
        // The class loader is passed so that the nested object's class can be found when it is
        // rebuilt from the parcel.
        this.listContObject = (ListContObject) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(contId);
        dest.writeValue(title);
        dest.writeValue(imgSrc);
        dest.writeValue(src);
        dest.writeValue(listContObject);
    }

    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
        @Override
        public VoiceInfo createFromParcel(Parcel in) {
            return new VoiceInfo(in);
        }

        @Override
        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };
}
