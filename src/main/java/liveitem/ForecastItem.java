package liveitem;

import cn.daltefen.shrd.bean.LivingRoomInfo;

/**
 * Live hall row: the forecast of a live room that has not started.
 */
public class ForecastItem {

    private final LivingRoomInfo livingRoomInfo;

    public ForecastItem(LivingRoomInfo livingRoomInfo) {
        this.livingRoomInfo = livingRoomInfo;
    }

    public LivingRoomInfo getLivingRoomInfo() {
        return livingRoomInfo;
    }
}
