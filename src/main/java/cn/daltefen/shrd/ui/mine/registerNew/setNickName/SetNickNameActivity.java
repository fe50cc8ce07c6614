/*
 * Hosts the set-nickname fragment in a no-swipe-back single-fragment activity, passing the
 * launching intent so its extras become the fragment's arguments.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNickName;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;

public class SetNickNameActivity extends NoSwipeBackSingleFragmentActivity<SetNickNameFragment> {

    @Override
    protected Class<SetNickNameFragment> getFragmentClass() {
        return SetNickNameFragment.class;
    }

    @Override
    protected SetNickNameFragment createFragmentInstance() {
        return SetNickNameFragment.newInstance(getIntent());
    }
}
