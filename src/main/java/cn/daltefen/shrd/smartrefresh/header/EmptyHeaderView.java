package cn.daltefen.shrd.smartrefresh.header;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/** A header that shows nothing, for a layout used only for its over-scroll. */
public class EmptyHeaderView extends SimpleComponent implements RefreshHeader {

    public EmptyHeaderView(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
    }
}
