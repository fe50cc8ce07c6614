/*
 * Stand-in for the menu popup of com.sc.framework.component.popup (menupopupview), which no Maven
 * registry serves. Written from the app's calls: a Popup that lists the items of a menu resource in
 * a row; a tap on an item reports its view and position.
 */
package com.sc.framework.component.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuPopup extends Popup {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    private OnMenuItemClickListener onMenuItemClickListener;

    public MenuPopup(Context context, int menuRes, MenuBuilder menu) {
        super(new LinearLayout(context));
        new MenuInflater(context).inflate(menuRes, menu);
        LinearLayout row = (LinearLayout) getContentView();
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xE6333333);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        int position = 0;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setTextColor(Color.WHITE);
            itemView.setPadding(pad, pad / 2, pad, pad / 2);
            final int itemPosition = position++;
            itemView.setOnClickListener(v -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(v, itemPosition);
                }
            });
            row.addView(itemView);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }
}
