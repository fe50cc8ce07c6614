/*
 * Hosts a single SideCommentFragment created from the launching intent's extras, keeping the base
 * class's orientation and helper settings.
 */
package cn.daltefen.shrd.ui.web.sidecomment;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class SideCommentActivity extends SingleFragmentActivity<SideCommentFragment> {
    @Override
    protected Class<SideCommentFragment> getFragmentClass() {
        return SideCommentFragment.class;
    }

    @Override
    protected SideCommentFragment createFragmentInstance() {
        return SideCommentFragment.fromIntent(getIntent());
    }
}
