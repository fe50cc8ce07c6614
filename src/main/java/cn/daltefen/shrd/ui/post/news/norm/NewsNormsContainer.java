/*
 * Fragment whose arguments are the extras of the Intent that created it, which are null when the
 * Intent carries no extras. It supplies the NormDetailsContainer base with a NewsNormPagerAdapter
 * bound to the child fragment manager and the bundle the base passes in.
 */
package cn.daltefen.shrd.ui.post.news.norm;

import android.content.Intent;
import android.os.Bundle;

import cn.daltefen.shrd.ui.post.news.base.NormDetailsContainer;
import cn.daltefen.shrd.ui.post.news.norm.adapter.NewsNormPagerAdapter;

public class NewsNormsContainer extends NormDetailsContainer<NewsNormPagerAdapter> {

    public static NewsNormsContainer newInstance(Intent intent) {
        Bundle args = intent.getExtras();
        NewsNormsContainer fragment = new NewsNormsContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NewsNormPagerAdapter createPagerAdapter(Bundle bundle) {
        return new NewsNormPagerAdapter(getChildFragmentManager(), bundle);
    }

}
