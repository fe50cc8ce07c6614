/*
 * Fills a ViewPager with plain pages. Each page is a View whose background is the colour resource
 * at that page's index. The view itself is the page key: it is added on instantiate and removed on
 * destroy.
 */
package cn.daltefen.shrd.ui.splash.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 引导页adapter
 */
public class NewGuidePagerAdapter extends PagerAdapter {

    private final int[] colorResIds;

    public NewGuidePagerAdapter(int[] colorResIds) {
        this.colorResIds = colorResIds;
    }

    @Override
    public int getCount() {
        // The count is fixed at three whatever the array length, so the array needs at least three
        // colour ids.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, colorResIds[position]));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
