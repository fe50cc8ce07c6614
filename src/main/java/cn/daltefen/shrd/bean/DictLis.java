/*
 * Holds one dictionary entry: a key, a display title and a list of string choices, and it passes
 * between components as a Parcelable. The Parcel constructor reads key, title and value back in
 * the order writeToParcel writes them. Changing one side alone shifts every later field.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 个人信息里的一项（如地区）与它可选的值。
 */
@Keep
public class DictLis implements Parcelable {
    private String key;
    private String title;
    private ArrayList<String> value;

    public DictLis() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    protected DictLis(Parcel in) {
        this.key = (String) in.readValue(getClass().getClassLoader());
        this.title = (String) in.readValue(getClass().getClassLoader());
        // readValue returns the list as a raw ArrayList, so the cast to ArrayList<String> is
        // unchecked. A null list round-trips as null and an empty list as an empty list.
        this.value = (ArrayList<String>) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(key);
        dest.writeValue(title);
        dest.writeValue(value);
    }

    public static final Creator<DictLis> CREATOR = new Creator<DictLis>() {
        @Override
        public DictLis createFromParcel(Parcel in) {
            return new DictLis(in);
        }

        @Override
        public DictLis[] newArray(int size) {
            return new DictLis[size];
        }
    };
}
