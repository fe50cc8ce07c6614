/*
 * Draws one dot ImageView per page in a LinearLayout and repaints the dots as a GuideViewPager
 * reports page selections. The constructor builds every dot once and starts with the first one
 * selected. onPageSelected then picks the dot by position modulo count, so positions past the last
 * page still map onto a dot. Scroll progress and scroll-state callbacks are ignored.
 */
package cn.daltefen.shrd.ui.splash.guide.indicator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.GuideViewPager;

import cn.daltefen.shrd.R;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewViewPagerIndicator implements GuideViewPager.OnPageChangeListener {

    protected Context context;

    protected GuideViewPager viewPager;

    protected LinearLayout container;

    /**
     * Dot views in page order; the list is untyped, so entries are cast back to ImageView.
     */
    private final List dots = new ArrayList();
    private final int count;

    public NewViewPagerIndicator(Context context, GuideViewPager viewPager, LinearLayout container, int count) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        this.count = count;

        for (int i = 0; i < count; i++) {
            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Each dot is 10dp square with 5dp on each side, which puts neighbouring dots 10dp
            // apart.
            mLayoutParams.leftMargin = ScreenUtils.dpToPx(5, context);
            mLayoutParams.rightMargin = ScreenUtils.dpToPx(5, context);
            mLayoutParams.width = ScreenUtils.dpToPx(10, context);
            mLayoutParams.height = ScreenUtils.dpToPx(10, context);
            if (i == 0) {
                mImageView.setBackgroundResource(R.drawable.guide_dot_selected);
            } else {
                mImageView.setBackgroundResource(R.drawable.guide_dot_normal);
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
            // Example: with count 3, position 4 gives 4 % 3 = 1, so only the second dot is
            // selected. With count 0 the loop never runs, so the modulo is never evaluated.
            if (position % count == i) {
                ((ImageView) dots.get(i)).setBackgroundResource(R.drawable.guide_dot_selected);
            } else {
                ((ImageView) dots.get(i)).setBackgroundResource(R.drawable.guide_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
