package cn.daltefen.shrd.ui.base.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A {@link SingleFragmentActivity} that can't be closed by swiping from the edge. */
public abstract class NoSwipeBackSingleFragmentActivity<F extends Fragment> extends SingleFragmentActivity<F> {

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
    }
}
