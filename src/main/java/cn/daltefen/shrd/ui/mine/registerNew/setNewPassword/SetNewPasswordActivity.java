/*
 * Hosts the set-new-password fragment in a no-swipe-back single-fragment activity, creating it
 * from the launching intent so the intent's extras reach the fragment.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNewPassword;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;

public class SetNewPasswordActivity extends NoSwipeBackSingleFragmentActivity<SetNewPasswordFragment> {

    @Override
    protected Class<SetNewPasswordFragment> getFragmentClass() {
        return SetNewPasswordFragment.class;
    }

    @Override
    protected SetNewPasswordFragment createFragmentInstance() {
        return SetNewPasswordFragment.newInstance(getIntent());
    }
}
