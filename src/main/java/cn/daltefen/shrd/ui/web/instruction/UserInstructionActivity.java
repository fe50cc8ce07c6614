/*
 * Hosts a UserInstructionFragment built from the launch Intent. Building the fragment also sets
 * the requested orientation to unspecified, so the system picks the orientation.
 */
package cn.daltefen.shrd.ui.web.instruction;

import android.content.pm.ActivityInfo;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class UserInstructionActivity extends SingleFragmentActivity<UserInstructionFragment> {

    @Override
    protected UserInstructionFragment createFragmentInstance() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return UserInstructionFragment.newInstance3(getIntent());
    }

    @Override
    protected Class getFragmentClass() {
        return UserInstructionFragment.class;
    }
}
