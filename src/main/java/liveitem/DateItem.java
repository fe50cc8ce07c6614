package liveitem;

import cn.daltefen.shrd.bean.LiveCont;

/**
 * Live hall row: the date line above a day's live items.
 */
public class DateItem {

    private final LiveCont liveCont;

    public DateItem(LiveCont liveCont) {
        this.liveCont = liveCont;
    }

    public LiveCont getLiveCont() {
        return liveCont;
    }
}
