/*
 * Hosts a single UserInstructionSysWebFragment built from the launching intent, with the analytics
 * and push helpers switched off.
 */
package cn.daltefen.shrd.ui.web.pcy.instruction;

import android.content.pm.ActivityInfo;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class UserInstructionSysWebActivity extends SingleFragmentActivity<UserInstructionSysWebFragment> {
    @Override
    protected UserInstructionSysWebFragment createFragmentInstance() {
        // Orientation is reset to unspecified here, so the system picks it, before the fragment is
        // made from the intent's extras.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return UserInstructionSysWebFragment.fromIntent(getIntent());
    }

    @Override
    protected Class<UserInstructionSysWebFragment> getFragmentClass() {
        return UserInstructionSysWebFragment.class;
    }

    @Override
    public boolean enableAnalyticsHelper() {
        return false;
    }

    @Override
    public boolean enablePushHelper() {
        return false;
    }
}
