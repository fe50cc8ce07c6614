/*
 * Supplies pages to a ViewPager. For each position it inflates R.layout.x3 into the container,
 * wraps the view in a SmallSubjectItemViewHolder, runs bindItem and adds the view, and destroyItem
 * removes it again. The page view itself is the key object, which is why isViewFromObject compares
 * by identity.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltefen.shrd.R;

import java.util.ArrayList;

/**
 * 小专题-滚动头条 Item
 */
public class SmallSubjectListAdapter extends PagerAdapter {
    /**
     * items gets no value here and must be assigned before the pager asks for a count or a page.
     * inflater is taken from the container when a page is created.
     */
    protected ArrayList items;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View itemView = createItemView(container);
        SmallSubjectItemViewHolder holder = new SmallSubjectItemViewHolder(itemView);
        bindItem(holder, position);
        // The adapter attaches the page itself. Returning the same view makes it the key that
        // isViewFromObject and destroyItem receive later.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position,
                            @NonNull final Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
    }

    private View createItemView(ViewGroup container) {
        inflater = LayoutInflater.from(container.getContext());
        // attachToRoot is false, so inflate returns the page itself with the container's layout
        // params, and instantiateItem then adds it exactly once.
        final View itemView = inflater.inflate(R.layout.x3, container, false);
        return itemView;
    }

    public ArrayList getItems() {
        return items;
    }

    private void bindItem(final SmallSubjectItemViewHolder viewHolder, final int position) {

    }

}
