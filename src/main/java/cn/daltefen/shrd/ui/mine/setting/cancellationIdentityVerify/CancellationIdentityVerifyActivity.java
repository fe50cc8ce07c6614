/*
 * Hosts CancellationIdentityVerifyFragment in a single-fragment activity without swipe-back,
 * giving the base class the fragment type and a new instance from newInstance.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;

public class CancellationIdentityVerifyActivity extends NoSwipeBackSingleFragmentActivity<CancellationIdentityVerifyFragment> {

    @Override
    protected Class getFragmentClass() {
        return CancellationIdentityVerifyFragment.class;
    }

    @Override
    protected CancellationIdentityVerifyFragment createFragmentInstance() {
        return CancellationIdentityVerifyFragment.newInstance();
    }
}
