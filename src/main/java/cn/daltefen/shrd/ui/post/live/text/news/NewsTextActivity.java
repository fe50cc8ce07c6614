/*
 * Opens the live text screen by hosting one NewsTextFragment, which is built from the launching
 * Intent so it receives that Intent's extras.
 */
package cn.daltefen.shrd.ui.post.live.text.news;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * 直播文字界面
 */
public class NewsTextActivity extends SingleFragmentActivity<NewsTextFragment> {
    @Override
    protected Class<NewsTextFragment> getFragmentClass() {
        return NewsTextFragment.class;
    }

    @Override
    protected NewsTextFragment createFragmentInstance() {
        return NewsTextFragment.newInstance(getIntent());
    }
}
