/*
 * Hosts one WebFragment, built from this activity's launch Intent, in the SingleFragmentActivity
 * shell, with the swipe-back edge level set to MIN.
 */
package cn.daltefen.shrd.ui.web;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class WebActivity extends SingleFragmentActivity<WebFragment> {
    @Override
    protected Class getFragmentClass() {
        return WebFragment.class;
    }

    @Override
    protected WebFragment createFragmentInstance() {
        return WebFragment.newInstance(getIntent());
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MIN;
    }
}
