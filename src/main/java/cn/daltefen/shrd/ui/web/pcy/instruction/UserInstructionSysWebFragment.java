/*
 * A web page fragment built from an intent's extras that uses its own layout. Once swipe-back
 * setup has run, it makes the title bar visible and gives it a fixed string.
 */
package cn.daltefen.shrd.ui.web.pcy.instruction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.web.pcy.SystemWebFragment;

public class UserInstructionSysWebFragment extends SystemWebFragment {
    public static UserInstructionSysWebFragment fromIntent(Intent intent) {
        Bundle arguments = intent.getExtras();
        UserInstructionSysWebFragment fragment = new UserInstructionSysWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.E3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.X1;
    }

    /**
     * Returns false without calling super, so this fragment never reports a back press as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
