/*
 * Holds one picture of a live item together with the live item it belongs to; both are set once in
 * the constructor and only read afterwards.
 */
package liveitem;

import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.LiveCont;

/**
 * Live hall row: one picture of a live item.
 */
public class ImageItem {

    private final ImageObject imageObject;
    private final LiveCont liveCont;

    public ImageItem(ImageObject imageObject, LiveCont liveCont) {
        this.imageObject = imageObject;
        this.liveCont = liveCont;
    }

    public ImageObject getImageObject() {
        return imageObject;
    }

    public LiveCont getLiveCont() {
        return liveCont;
    }
}
