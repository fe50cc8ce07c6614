/*
 * Holds a payment amount as a string and passes it between components as a Parcelable with a
 * single field.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 支付信息：金额。
 */
@Keep
public class PayInfo implements Parcelable {
    /**
     * The amount stays a string, so any arithmetic needs parsing, and a null or non-numeric value
     * must be handled by the caller.
     */
    private String money;

    public PayInfo() {
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    protected PayInfo(Parcel in) {
        // Reads back the single value writeToParcel writes; a null money comes back as null.
        this.money = (String) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(money);
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
