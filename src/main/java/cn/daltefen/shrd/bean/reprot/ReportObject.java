/*
 * Carries the referer sent to the server when content is opened, and is Parcelable so it can be
 * passed between screens. parseListContObject builds one from a list item, and the parcel holds
 * just the one referer string.
 */
package cn.daltefen.shrd.bean.reprot;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import cn.daltefen.shrd.bean.ListContObject;

/**
 * 打开内容时带给服务端的来源（referer）。
 */
@Keep
public class ReportObject implements Parcelable {
    private String referer;

    public ReportObject() {
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * 由列表项得到来源：内容 id。
     */
    public static ReportObject parseListContObject(ListContObject contObject) {
        // An object is returned even for a null item, so this method never yields null. In that
        // case its referer stays null.
        ReportObject reportObject = new ReportObject();
        if (contObject != null) {
            // The referer is the item's content id. For example, an item whose contId is "123"
            // gives referer "123".
            reportObject.setReferer(contObject.getContId());
        }
        return reportObject;
    }

    protected ReportObject(Parcel in) {
        this.referer = (String) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(referer);
    }

    public static final Creator<ReportObject> CREATOR = new Creator<ReportObject>() {
        @Override
        public ReportObject createFromParcel(Parcel in) {
            return new ReportObject(in);
        }

        @Override
        public ReportObject[] newArray(int size) {
            return new ReportObject[size];
        }
    };
}
