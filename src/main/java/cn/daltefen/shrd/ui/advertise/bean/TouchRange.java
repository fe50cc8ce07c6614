/*
 * Holds the touch rectangles and vertical-touch flag that a web page sends through the JavaScript
 * bridge. Gson fills it from the JSON keys named in the annotations.
 */
package cn.daltefen.shrd.ui.advertise.bean;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TouchRange {

    /**
     * Rectangles where the page handles touches itself. Gson leaves this null when the key is
     * absent.
     */
    @SerializedName("touchRange")
    ArrayList<TouchInfo> touchInfos;

    /**
     * Filled from the JSON key needVerticalTouch. AdvertiseWebView combines it with an in-range
     * touch to decide whether parents may intercept.
     */
    @SerializedName("needVerticalTouch")
    boolean forbidAppVerticalTouch;

    public ArrayList<TouchInfo> getTouchInfos() {
        return touchInfos;
    }

    public boolean isForbidAppVerticalTouch() {
        return forbidAppVerticalTouch;
    }

    public void setForbidAppVerticalTouch(boolean forbidAppVerticalTouch) {
        this.forbidAppVerticalTouch = forbidAppVerticalTouch;
    }

    public void setTouchInfos(ArrayList<TouchInfo> touchInfos) {
        this.touchInfos = touchInfos;
    }
}
