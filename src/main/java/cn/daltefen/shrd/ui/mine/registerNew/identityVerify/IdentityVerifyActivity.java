/*
 * Hosts the identity-verification fragment in a single-fragment activity without swipe-back,
 * building the fragment from the launching intent through IdentityVerifyFragment.create.
 */
package cn.daltefen.shrd.ui.mine.registerNew.identityVerify;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;

public class IdentityVerifyActivity extends NoSwipeBackSingleFragmentActivity<IdentityVerifyFragment> {

    @Override
    protected Class<IdentityVerifyFragment> getFragmentClass() {
        return IdentityVerifyFragment.class;
    }

    @Override
    protected IdentityVerifyFragment createFragmentInstance() {
        return IdentityVerifyFragment.create(getIntent());
    }

}
