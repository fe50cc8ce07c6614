/*
 * Stand-in for the popup base of com.sc.framework.component.popup (menupopupview), which no Maven
 * registry serves. Written from the app's calls: a PopupWindow shown below an anchor view; every
 * show is reported to the listeners added with addShowListener.
 */
package com.sc.framework.component.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Popup {

    public interface ShowListener {
        void onShow(Popup popup);
    }

    private static final List<ShowListener> SHOW_LISTENERS = new CopyOnWriteArrayList<>();

    private final PopupWindow window;
    private final View contentView;
    private View anchor;

    public Popup(View contentView) {
        this.contentView = contentView;
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void addShowListener(ShowListener listener) {
        SHOW_LISTENERS.add(listener);
    }

    public void show(View anchor) {
        this.anchor = anchor;
        window.showAsDropDown(anchor);
        for (ShowListener listener : SHOW_LISTENERS) {
            listener.onShow(this);
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    public View getAnchor() {
        return anchor;
    }

    public View getContentView() {
        return contentView;
    }
}
