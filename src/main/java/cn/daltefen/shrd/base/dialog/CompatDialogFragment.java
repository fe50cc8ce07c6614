package cn.daltefen.shrd.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's dialog fragments. The content is the layout that the subclass names (through
 * getLayoutId, getLayoutRes or getLayoutResId; none means no content view, for subclasses that
 * build their own dialog). Hooks, in the order they run once the view exists:
 * bindView, bindViews and onViewCreated(View) to find views; setupViews, initView, initViews,
 * initData and onViewReady to fill them; onPostCreate once the view state is restored.
 * In onStart the window gets the dim of getDimAmount and setupBackground styles the bars through
 * {@link #systemBar}.
 */
public abstract class CompatDialogFragment extends AppCompatDialogFragment {

    /** The system bars of this dialog's window, set in onStart. */
    protected ImmersionBar systemBar;

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    /** Whether back and a touch outside close the dialog. */
    protected boolean isDialogCancelable() {
        return true;
    }

    /** The dim behind the window (the framework's default is 0.6). */
    protected float getDimAmount() {
        return 0.6f;
    }

    /** Styles the system bars through systemBar; nothing by default. */
    protected void setupBackground() {
    }

    protected void bindView(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void onViewCreated(@NonNull View view) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onViewReady(Bundle savedInstanceState) {
    }

    protected void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isDialogCancelable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getLayoutId();
        if (layout == 0) {
            layout = getLayoutRes();
        }
        if (layout == 0) {
            layout = getLayoutResId();
        }
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        bindViews(view);
        onViewCreated(view);
        setupViews(savedInstanceState);
        initView(savedInstanceState);
        initViews();
        initData(savedInstanceState);
        onViewReady(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (getView() != null) {
            onPostCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setDimAmount(getDimAmount());
                systemBar = ImmersionBar.with(this);
                setupBackground();
            }
        }
    }

    /** Runs action once this dialog's view exists: at once when it does already. */
    protected void runOnViewCreated(Runnable action) {
        if (getView() != null) {
            action.run();
            return;
        }
        getViewLifecycleOwnerLiveData().observe(this, owner -> {
            if (owner != null && getView() != null) {
                action.run();
            }
        });
    }

    /** Adds this dialog and commits at once, also after the state has been saved. */
    public void showNowAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
    }
}
