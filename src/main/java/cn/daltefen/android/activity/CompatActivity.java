package cn.daltefen.android.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.launch.LaunchSwitcher;

/**
 * Base of the view-binding screens. The screen's layout is getLayoutResId() (0: the binding
 * class inflates it) and its binding class getGenericClass(). Creation runs onPreCreate (before
 * the framework's onCreate), then the content and binding, onImmersionBar and onAfterCreated.
 * A listener set by setOnDispatchTouchListener sees every touch first and may consume it.
 */
public abstract class CompatActivity<VB extends ViewBinding> extends AppCompatActivity {

    private VB binding;
    private View.OnTouchListener onDispatchTouchListener;

    protected abstract int getLayoutResId();

    protected abstract Class<VB> getGenericClass();

    protected void onPreCreate(@Nullable Bundle savedInstanceState) {
    }

    /** Styles the system bars; nothing by default. */
    protected void onImmersionBar(@Nullable Bundle savedInstanceState) {
    }

    protected void onAfterCreated(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    public VB getBinding() {
        return binding;
    }

    public void setOnDispatchTouchListener(View.OnTouchListener listener) {
        onDispatchTouchListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        Class<VB> bindingClass = getGenericClass();
        try {
            if (getLayoutResId() != 0) {
                setContentView(getLayoutResId());
                View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                binding = (VB) bindingClass.getMethod("bind", View.class).invoke(null, root);
            } else {
                binding = (VB) bindingClass.getMethod("inflate", android.view.LayoutInflater.class)
                        .invoke(null, getLayoutInflater());
                setContentView(binding.getRoot());
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("ViewBinding initialization failure, class name: " + getClass().getSimpleName(), e);
        }
        onImmersionBar(savedInstanceState);
        onAfterCreated(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // As BaseActivity: before super.onStart, so a return from background is still seen as one.
        LaunchSwitcher.getInstance().checkShowWelcomeAd();
        super.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchListener != null && onDispatchTouchListener.onTouch(getWindow().getDecorView(), ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
