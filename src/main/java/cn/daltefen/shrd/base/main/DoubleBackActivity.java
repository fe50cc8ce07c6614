package cn.daltefen.shrd.base.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.toast.ActivityStack;
import app.toast.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A first screen that leaves the app on a second back press within two seconds (the first one
 * only says so). Creation sets the layout getLayoutResId(), then runs bindView on the window's
 * view, initImmersionBar with {@link #mImmersionBar} and onAfterCreated.
 */
public abstract class DoubleBackActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    private long lastBackPressTime;

    protected abstract int getLayoutResId();

    public void bindView(View view) {
    }

    protected void initImmersionBar() {
        mImmersionBar.init();
    }

    /** Whether the screen closes by a swipe from the edge; this base has no swipe-back. */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void onAfterCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mImmersionBar = ImmersionBar.with(this);
        bindView(getWindow().getDecorView());
        initImmersionBar();
        onAfterCreated(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2000) {
            lastBackPressTime = now;
            ToastUtils.show("再按一次退出程序");
            return;
        }
        ActivityStack.finishAll();
    }
}
