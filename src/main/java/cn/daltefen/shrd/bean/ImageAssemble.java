/*
 * Result of an image set request: BaseInfo's shared fields plus the images as a plain list under
 * data.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 图集（旧接口）。
 */
@Keep
public class ImageAssemble extends BaseInfo {
    private ArrayList<ImageObject> data;

    public ArrayList<ImageObject> getData() {
        return data;
    }

    public void setData(ArrayList<ImageObject> data) {
        this.data = data;
    }
}
