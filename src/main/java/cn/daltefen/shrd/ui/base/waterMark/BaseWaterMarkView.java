package cn.daltefen.shrd.ui.base.waterMark;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltefen.shrd.bean.WaterMark;
import cn.daltefen.shrd.lib.network.NetUtils;

/**
 * The list cards' watermark: the WaterMark's value in one small text; on mobile data a video's
 * size takes its place. Gone without a watermark. getFlowShow tells whether the size (the data
 * traffic) is what shows: "1", else "0"; the card copies it onto the item it opens.
 */
public class BaseWaterMarkView extends FrameLayout {

    private final TextView text;
    private WaterMark waterMark;
    private boolean flowShown;

    public BaseWaterMarkView(Context context) {
        this(context, null);
    }

    public BaseWaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(10);
        addView(text);
    }

    public void setWaterMark(WaterMark waterMark) {
        this.waterMark = waterMark;
        flowShown = false;
        if (waterMark == null || TextUtils.isEmpty(waterMark.getValue())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        flowShown = isFlowShown();
        text.setText(flowShown ? waterMark.getVideoSize() : waterMark.getValue());
    }

    public String getFlowShow() {
        return flowShown ? "1" : "0";
    }

    public String currentFlowShow() {
        return getFlowShow();
    }

    private boolean isFlowShown() {
        return waterMark != null && !TextUtils.isEmpty(waterMark.getVideoSize()) && NetUtils.isMobileConnected();
    }
}
