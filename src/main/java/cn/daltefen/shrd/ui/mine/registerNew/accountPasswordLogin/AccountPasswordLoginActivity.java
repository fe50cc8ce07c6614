package cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;

/**
 * The account and password sign-in screen (route /post/AccountPasswordLoginActivity); the phone
 * number it may open with comes in the intent.
 */
public class AccountPasswordLoginActivity extends NoSwipeBackSingleFragmentActivity<AccountPasswordLoginFragment> {

    @Override
    protected Class<AccountPasswordLoginFragment> getFragmentClass() {
        return AccountPasswordLoginFragment.class;
    }

    @Override
    protected AccountPasswordLoginFragment createFragmentInstance() {
        return AccountPasswordLoginFragment.newInstance(getIntent());
    }
}
