/*
 * A WebFragment variant that takes the launching Intent's extras as its arguments and shows a
 * visible title reading the user-instruction heading.
 */
package cn.daltefen.shrd.ui.web.instruction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.web.WebFragment;

public class UserInstructionFragment extends WebFragment {

    public static UserInstructionFragment newInstance3(Intent intent) {
        // An Intent with no extras returns null here, which leaves the fragment with no arguments.
        Bundle bundle = intent.getExtras();
        UserInstructionFragment userInstructionFragment = new UserInstructionFragment();
        userInstructionFragment.setArguments(bundle);
        return userInstructionFragment;
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        // The parent setup runs first, so titleView is set up before it is shown and given its
        // text.
        super.initSwipeBack(savedInstanceState);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.user_instruction_title);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press unconsumed, so handling passes on to the host.
        return false;
    }
}
