/*
 * Stand-in for the exttablayout tab strip (com.jsheng.exttablayout.widget.TabLayout), which no
 * Maven registry serves. Written from the app's calls: Material's TabLayout (served) does the
 * work (tabs from a ViewPager's page titles); listeners of the app's BetterTabLayout type get a
 * BetterTabLayout.Tab with the tab's position and text view.
 */
package com.jsheng.exttablayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.BetterTabLayout;

public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnTabSelectedListener(final BetterTabLayout.OnTabSelectedListener listener) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected(wrap(tab));
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.onTabUnselected(wrap(tab));
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabReselected(wrap(tab));
            }
        });
    }

    private static BetterTabLayout.Tab wrap(Tab tab) {
        return new BetterTabLayout.Tab(tab.getPosition(),
                new BetterTabLayout.TabView(findTextView(tab.view)));
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
