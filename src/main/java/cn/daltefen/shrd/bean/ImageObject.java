/*
 * Represents one image with its address, size strings, description and rotation flag. It also
 * keeps view-side state: whether it was shown, the on-screen rectangle it was opened from, and the
 * group of images it belongs to. It is Parcelable so it can move between screens together with
 * that group. An image in parentList can point back to the same list, so writeToParcel uses a
 * per-thread flag and only the outermost image writes its parentList, while nested images write
 * null in its place. After unparcelling, only the top image keeps a group, and the images inside
 * that group have a null parentList.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 一张图片：地址、宽高与描述；大图浏览时记下点击处的位置。
 */
@Keep
public class ImageObject implements Parcelable {
    private String id;
    private String url;
    private String width;
    private String height;
    private String desc;
    /** "1" 时旋转显示 */
    private String isRotate;
    private boolean hasShowed;
    /**
     * originX, originY, originW and originH are plain ints with no unit or range check here, and
     * they stay 0 when never set.
     */
    private int originX;
    private int originY;
    private int originW;
    private int originH;
    /** 所在的一组图片 */
    private ArrayList<ImageObject> parentList;
    /** 写出 parentList 期间为 true，列表内的图片不再写出各自的 parentList */
    private static final ThreadLocal<Boolean> WRITING_LIST = new ThreadLocal<>();

    public ImageObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsRotate() {
        return isRotate;
    }

    public void setIsRotate(String isRotate) {
        this.isRotate = isRotate;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public int getOriginW() {
        return originW;
    }

    public void setOriginW(int originW) {
        this.originW = originW;
    }

    public int getOriginH() {
        return originH;
    }

    public void setOriginH(int originH) {
        this.originH = originH;
    }

    public ArrayList<ImageObject> getParentList() {
        return parentList;
    }

    public void setParentList(ArrayList<ImageObject> parentList) {
        this.parentList = parentList;
    }

    @SuppressWarnings("unchecked")
    protected ImageObject(Parcel in) {
        this.id = (String) in.readValue(getClass().getClassLoader());
        this.url = (String) in.readValue(getClass().getClassLoader());
        this.width = (String) in.readValue(getClass().getClassLoader());
        this.height = (String) in.readValue(getClass().getClassLoader());
        this.desc = (String) in.readValue(getClass().getClassLoader());
        this.isRotate = (String) in.readValue(getClass().getClassLoader());
        this.hasShowed = (Boolean) in.readValue(getClass().getClassLoader());
        this.originX = (Integer) in.readValue(getClass().getClassLoader());
        this.originY = (Integer) in.readValue(getClass().getClassLoader());
        this.originW = (Integer) in.readValue(getClass().getClassLoader());
        this.originH = (Integer) in.readValue(getClass().getClassLoader());
        // This holds the outermost image's group list, or null for images that were written inside
        // it; the raw cast is why the constructor suppresses unchecked warnings.
        this.parentList = (ArrayList) in.readValue(getClass().getClassLoader());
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
        dest.writeValue(id);
        dest.writeValue(url);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(desc);
        dest.writeValue(isRotate);
        dest.writeValue(hasShowed);
        dest.writeValue(originX);
        dest.writeValue(originY);
        dest.writeValue(originW);
        dest.writeValue(originH);
        // Inside a parentList write, a placeholder null is written so the constructor still reads
        // one value here and field counts stay aligned. Example: writing image A whose parentList
        // is [A, B] writes A's fields, sets the flag, writes A and B each with null here, then
        // clears the flag.
        if (Boolean.TRUE.equals(WRITING_LIST.get())) {
            dest.writeValue(null);
        } else {
            WRITING_LIST.set(Boolean.TRUE);
            try {
                dest.writeValue(parentList);
            } finally {
                // remove in finally clears the flag even if writing the list throws, so a later
                // write on this thread still writes its parentList.
                WRITING_LIST.remove();
            }
        }
    }

    public static final Creator<ImageObject> CREATOR = new Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel in) {
            return new ImageObject(in);
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };
}
