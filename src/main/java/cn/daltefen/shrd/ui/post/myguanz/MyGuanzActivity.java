package cn.daltefen.shrd.ui.post.myguanz;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * 我的关注
 */
public class MyGuanzActivity extends SingleFragmentActivity<MyGuanzFragment> {

    @Override
    protected Class<MyGuanzFragment> getFragmentClass() {
        return MyGuanzFragment.class;
    }

    @Override
    protected MyGuanzFragment createFragmentInstance() {
        // No intent extras are read, and the fragment's arguments bundle is always empty.
        return MyGuanzFragment.newInstance();
    }

}
