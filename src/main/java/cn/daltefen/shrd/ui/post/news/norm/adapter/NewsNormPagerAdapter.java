/*
 * Pager adapter that leaves the fragment manager and arguments to NormDetailsPagerAdapter and
 * builds each page it asks for as a NewsNormFragment from the bundle the base passes in.
 */
package cn.daltefen.shrd.ui.post.news.norm.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.ui.post.news.base.adapter.NormDetailsPagerAdapter;
import cn.daltefen.shrd.ui.post.news.norm.NewsNormFragment;

public class NewsNormPagerAdapter extends NormDetailsPagerAdapter<NewsNormFragment> {

    public NewsNormPagerAdapter(FragmentManager manager, Bundle args) {
        super(manager, args);
    }

    @Override
    public NewsNormFragment createFragment(Bundle args) {
        return NewsNormFragment.newInstance(args);
    }

}
