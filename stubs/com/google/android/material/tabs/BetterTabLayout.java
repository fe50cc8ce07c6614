/*
 * Part of the stand-in for the exttablayout tab strip (com.jsheng.exttablayout.widget.TabLayout),
 * which no Maven registry serves: the tab and listener types that the app names
 * BetterTabLayout.Tab and BetterTabLayout.OnTabSelectedListener. A Tab gives its position and its
 * view's text view.
 */
package com.google.android.material.tabs;

import android.widget.TextView;

public final class BetterTabLayout {

    private BetterTabLayout() {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        public final int position;
        public final TabView view;

        public Tab(int position, TabView view) {
            this.position = position;
            this.view = view;
        }
    }

    public static class TabView {
        public final TextView tabTextView;

        public TabView(TextView tabTextView) {
            this.tabTextView = tabTextView;
        }
    }
}
