/*
 * Shows a row of small dot ImageViews in a LinearLayout, one per page, and listens to a ViewPager
 * to move the selected state between them. All dots are created up front in the constructor, with
 * the first one selected. On each page selection every dot is restyled, and the selected dot is
 * chosen as position modulo count. Only selection events matter; scroll callbacks do nothing.
 */
package cn.daltefen.shrd.ui.splash.guide.indicator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    protected Context context;

    protected ViewPager viewPager;

    protected LinearLayout container;

    /**
     * Keeps the dots in creation order so that index i matches page i; entries are cast to
     * ImageView when read.
     */
    private final List dots = new ArrayList();
    private final int count;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout container, int count) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        this.count = count;

        for (int i = 0; i < count; i++) {
            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Dots are 5dp square with 10dp side margins, which puts 20dp between neighbours.
            mLayoutParams.leftMargin = ScreenUtils.dpToPx(10, context);
            mLayoutParams.rightMargin = ScreenUtils.dpToPx(10, context);
            mLayoutParams.height = ScreenUtils.dpToPx(5, context);
            mLayoutParams.width = ScreenUtils.dpToPx(5, context);
            if (i == 0) {
                mImageView.setBackgroundResource(R.drawable.indicator_dot_selected);
            } else {
                mImageView.setBackgroundResource(R.drawable.indicator_dot_normal);
            }
            container.addView(mImageView, mLayoutParams);
            dots.add(mImageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            // Example: with count 4, position 9 gives 9 % 4 = 1, so the second dot is marked
            // selected and all others normal.
            if (position % count == i) {
                ((ImageView) dots.get(i)).setBackgroundResource(R.drawable.indicator_dot_selected);
            } else {
                ((ImageView) dots.get(i)).setBackgroundResource(R.drawable.indicator_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
