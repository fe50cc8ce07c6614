/*
 * Holds the number of unread reply messages and passes it between components as a Parcelable.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 未读消息数。
 */
@Keep
public class RedMarkData implements Parcelable {
    /**
     * Defaults to 0 when it is never set.
     */
    private int replyMsgNums;

    public RedMarkData() {
    }

    public int getReplyMsgNums() {
        return replyMsgNums;
    }

    public void setReplyMsgNums(int replyMsgNums) {
        this.replyMsgNums = replyMsgNums;
    }

    protected RedMarkData(Parcel in) {
        // writeValue boxes the int as an Integer, so readValue returns an Integer that is cast and
        // unboxed; the written value is never null, so unboxing cannot meet null.
        this.replyMsgNums = (Integer) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(replyMsgNums);
    }

    public static final Creator<RedMarkData> CREATOR = new Creator<RedMarkData>() {
        @Override
        public RedMarkData createFromParcel(Parcel in) {
            return new RedMarkData(in);
        }

        @Override
        public RedMarkData[] newArray(int size) {
            return new RedMarkData[size];
        }
    };
}
