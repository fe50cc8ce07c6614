/*
 * Hosts the forget-password fragment, built from the launching intent's extras, in a
 * single-fragment activity without swipe-back. When finishing, it waits 300 ms and then asks
 * ActivityTracker to finish all AccountPasswordLoginActivity instances.
 */
package cn.daltefen.shrd.ui.mine.registerNew.forgetPassword;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;
import cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin.AccountPasswordLoginActivity;

import app.lifecycle.ActivityTracker;

import app.rx.RxHelper;

public class ForgetPasswordActivity extends NoSwipeBackSingleFragmentActivity<ForgetPasswordFragment> {
    @Override
    protected Class getFragmentClass() {
        return ForgetPasswordFragment.class;
    }

    @Override
    protected ForgetPasswordFragment createFragmentInstance() {
        return ForgetPasswordFragment.newInstance(this.getIntent());
    }

    @Override
    protected void onBeforeFinish() {
        // The delayed action is a static method reference, so it holds no reference to this
        // activity.
        RxHelper.delayMillis(300L, ForgetPasswordActivity::navigateToLogin);
    }

    private static void navigateToLogin() {
        ActivityTracker.finishAllOf(AccountPasswordLoginActivity.class);
    }
}
