package cn.daltefen.shrd.ui.advertise.view.onPop;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of the pop layer that an ad page opens over itself. */
public class OnPopAdvertiseWebView extends WebView {

    public OnPopAdvertiseWebView(Context context) {
        super(context);
    }

    public OnPopAdvertiseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnPopAdvertiseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
