package cn.daltefen.shrd.ui.base.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.daltefen.shrd.base.BaseActivity;
import user.session.UserSession;

/**
 * A screen that shows one fragment, made by {@link #createFragmentInstance()} and kept under the
 * name of {@link #getFragmentClass()} (a recreated activity keeps the restored one).
 * {@link #onBeforeFinish()} runs when the screen finishes, {@link #onClose()} when it finishes with
 * no user logged in (closed, not completed by a login).
 */
public abstract class SingleFragmentActivity<F extends Fragment> extends BaseActivity {

    protected abstract Class<? extends F> getFragmentClass();

    protected abstract F createFragmentInstance();

    @Override
    protected int getLayoutId() {
        // No layout of its own: the fragment fills the content view.
        return 0;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        String tag = getFragmentClass().getName();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, createFragmentInstance(), tag)
                    .commitNow();
        }
    }

    protected void onBeforeFinish() {
    }

    protected void onClose() {
    }

    @Override
    public void finish() {
        onBeforeFinish();
        if (!UserSession.isUserLoggedIn()) {
            onClose();
        }
        super.finish();
    }
}
