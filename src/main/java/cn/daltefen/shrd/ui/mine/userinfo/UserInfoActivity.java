/*
 * Hosts the user info screen as a single fragment, giving the base activity the fragment's class
 * and a factory-built instance.
 */
package cn.daltefen.shrd.ui.mine.userinfo;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class UserInfoActivity
        extends SingleFragmentActivity<UserInfoFragment> {

    @Override
    protected Class getFragmentClass() {
        return UserInfoFragment.class;
    }

    @Override
    protected UserInfoFragment createFragmentInstance() {
        return UserInfoFragment.newInstance();
    }
}
