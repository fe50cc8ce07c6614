/*
 * Hosts a single SubjectMoreFragment and passes it the launching intent, so the fragment gets the
 * intent's extras as its arguments.
 */
package cn.daltefen.shrd.ui.post.subject.more;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class SubjectMoreActivity extends SingleFragmentActivity<SubjectMoreFragment> {

    @Override
    protected Class<SubjectMoreFragment> getFragmentClass() {
        return SubjectMoreFragment.class;
    }

    @Override
    protected SubjectMoreFragment createFragmentInstance() {
        return SubjectMoreFragment.newInstance(getIntent());
    }
}
