/*
 * Hosts the phone login-and-register fragment, built from the launching intent, and when the
 * activity closes it opens the account-and-password login screen after a short delay.
 */
package cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;
import cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin.AccountPasswordLoginActivity;

import app.lifecycle.ActivityTracker;
import app.rx.RxHelper;

public class PhoneLoginAndRegisterActivity extends NoSwipeBackSingleFragmentActivity<PhoneLoginAndRegisterFragment> {

    @Override
    protected Class<PhoneLoginAndRegisterFragment> getFragmentClass() {
        return PhoneLoginAndRegisterFragment.class;
    }

    @Override
    protected PhoneLoginAndRegisterFragment createFragmentInstance() {
        return PhoneLoginAndRegisterFragment.newInstance(getIntent());
    }

    @Override
    protected void onClose() {
        // Waits 300 ms before starting the next screen; the static method reference captures
        // nothing, so the timer holds no reference to this activity.
        RxHelper.delayMillis(300L, PhoneLoginAndRegisterActivity::openAccountPasswordLogin);
    }

    private static void openAccountPasswordLogin(){
        ActivityTracker.startActivity(AccountPasswordLoginActivity.class);
    }
}
