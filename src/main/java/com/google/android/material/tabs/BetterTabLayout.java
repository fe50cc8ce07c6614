package com.google.android.material.tabs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab and listener types of the app's tab strips (com.jsheng.exttablayout.widget.TabLayout):
 * a {@link Tab} knows its position and its {@link TabView}, whose {@link TabView#tabTextView}
 * shows the title; an {@link OnTabSelectedListener} hears selection changes.
 */
public final class BetterTabLayout {

    private BetterTabLayout() {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        public final TabView view;
        private final int position;

        public Tab(TabView view, int position) {
            this.view = view;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /** The view of one tab: its title text. */
    public static class TabView extends LinearLayout {
        public final TextView tabTextView;

        public TabView(Context context) {
            super(context);
            tabTextView = new TextView(context);
            addView(tabTextView);
        }
    }
}
