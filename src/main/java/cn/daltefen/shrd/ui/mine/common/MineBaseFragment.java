/*
 * Shared base for the "mine" screens. bindView looks up the content container and a close button.
 * A close tap is ignored when it comes as a fast repeat; otherwise it hides the soft keyboard and
 * then goes back.
 */
package cn.daltefen.shrd.ui.mine.common;

import android.view.View;
import android.widget.FrameLayout;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;

import click.ClickUtils;

public abstract class MineBaseFragment extends BaseFragment {

    protected View closeButton;
    public FrameLayout container;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        container = rootView.findViewById(R.id.Hg);

        this.closeButton = rootView.findViewById(R.id.f0);
        this.closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    /**
     * Closing the keyboard before handleBackPressed keeps it from staying open over the previous
     * screen.
     */
    public void onCloseClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        hideSoftInput();
        this.handleBackPressed();
    }
}
