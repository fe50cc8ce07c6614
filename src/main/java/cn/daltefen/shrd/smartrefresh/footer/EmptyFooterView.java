package cn.daltefen.shrd.smartrefresh.footer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A footer that shows nothing: the footer of a list with no next page, or of a list that loads no
 * more at all.
 */
public class EmptyFooterView extends SimpleComponent implements RefreshFooter {

    public EmptyFooterView(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
    }

    /** The footer of the list in host (the list shown when it has no next page). */
    public EmptyFooterView(Context context, Fragment host) {
        this(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return true;
    }
}
