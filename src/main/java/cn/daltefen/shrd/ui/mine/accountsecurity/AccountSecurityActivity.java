/*
 * Hosts a single AccountSecurityFragment, supplying the instance factory and its class to
 * SingleFragmentActivity.
 */
package cn.daltefen.shrd.ui.mine.accountsecurity;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class AccountSecurityActivity extends SingleFragmentActivity<AccountSecurityFragment> {
    @Override
    protected AccountSecurityFragment createFragmentInstance() {
        // A fresh instance comes from the fragment's own factory instead of the constructor.
        return AccountSecurityFragment.newInstance();
    }

    @Override
    protected Class getFragmentClass() {
        return AccountSecurityFragment.class;
    }
}
