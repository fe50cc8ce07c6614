package cn.daltefen.shrd.ui.post.news.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.ui.post.news.base.adapter.NormDetailsPagerAdapter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The host of an article's detail page: a pager whose adapter (made by the subclass from this
 * fragment's arguments, the opening intent's extras) holds the detail fragment.
 */
public abstract class NormDetailsContainer<A extends NormDetailsPagerAdapter<?>> extends SupportFragment {

    protected abstract A createPagerAdapter(Bundle bundle);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        pager.setAdapter(createPagerAdapter(args));
        return pager;
    }
}
