/*
 * Hosts a single NewsNormsContainer fragment built from this activity's launching Intent, so the
 * Intent's extras become the container's arguments.
 */
package cn.daltefen.shrd.ui.post.news.norm;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class NewsNormActivity extends SingleFragmentActivity<NewsNormsContainer> {
    @Override
    protected Class getFragmentClass() {
        return NewsNormsContainer.class;
    }

    @Override
    protected NewsNormsContainer createFragmentInstance() {
        return NewsNormsContainer.newInstance(getIntent());
    }
}
