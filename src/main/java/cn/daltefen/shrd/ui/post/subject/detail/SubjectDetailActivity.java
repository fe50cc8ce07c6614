/*
 * Hosts one SubjectDetailFragment, built by SubjectDetailFragment.newInstance from the Intent that
 * started this activity.
 */
package cn.daltefen.shrd.ui.post.subject.detail;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class SubjectDetailActivity extends SingleFragmentActivity<SubjectDetailFragment> {
    @Override
    protected Class getFragmentClass() {
        return SubjectDetailFragment.class;
    }

    @Override
    protected SubjectDetailFragment createFragmentInstance() {
        return SubjectDetailFragment.newInstance(getIntent());
    }
}
