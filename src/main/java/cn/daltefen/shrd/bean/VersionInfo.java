/*
 * Describes an available app version: its name, download address and update notes, passed between
 * components as a Parcelable. writeToParcel writes the three strings in declaration order, and the
 * Parcel constructor reads them back in the same order when CREATOR calls it.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 新版本信息。
 */
@Keep
public class VersionInfo implements Parcelable {
    private String versionName;
    /**
     * Kept as a raw string; this class does not check that it is a valid address.
     */
    private String downloadAddress;
    private String updateInfo;

    public VersionInfo() {
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    protected VersionInfo(Parcel in) {
        this.versionName = (String) in.readValue(getClass().getClassLoader());
        this.downloadAddress = (String) in.readValue(getClass().getClassLoader());
        // A null field is written and read back as null, so a missing updateInfo stays null after
        // the round trip.
        this.updateInfo = (String) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(versionName);
        dest.writeValue(downloadAddress);
        dest.writeValue(updateInfo);
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
