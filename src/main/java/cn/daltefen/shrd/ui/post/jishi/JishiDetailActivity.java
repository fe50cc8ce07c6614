/*
 * Hosts one detail fragment, built from this activity's launching intent so that the intent's
 * extras become the fragment's arguments.
 */
package cn.daltefen.shrd.ui.post.jishi;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * Package  cn.daltefen.shrd.ui.post.jishi
 */
public class JishiDetailActivity extends SingleFragmentActivity<JishiDetailFragment> {

    @Override
    protected Class getFragmentClass() {
        return JishiDetailFragment.class;
    }

    @Override
    protected JishiDetailFragment createFragmentInstance() {
        return JishiDetailFragment.newInstance(getIntent());
    }
}
