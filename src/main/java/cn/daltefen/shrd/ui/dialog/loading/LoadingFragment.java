/*
 * Shows a full-screen, undimmed loading dialog that callers create with newInstance, show under
 * the fixed tag "LOADING_TAG", and later look up by that same tag to dismiss. Cancelability comes
 * from the arguments, but only on the first creation. An optional DismissListener is told after
 * every dismissal.
 */
package cn.daltefen.shrd.ui.dialog.loading;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import app.dialog.DismissListener;

public class LoadingFragment extends CompatDialogFragment {
    /**
     * Called after the base class handles the dismissal; when null, nothing beyond the base
     * behaviour happens.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static LoadingFragment findLoadingFragment(FragmentManager fm) {
        // Returns null when no fragment with this tag is attached; the cast holds because
        // showLoading adds instances under the same tag.
        return (LoadingFragment) fm.findFragmentByTag("LOADING_TAG");
    }

    public static void dismissLoading(LoadingFragment loadingFragment) {
        // The argument must be non-null; allowing state loss means the call does not fail when the
        // host's state has already been saved.
        loadingFragment.dismissAllowingStateLoss();
    }

    public static void showLoading(FragmentManager fm, LoadingFragment loadingFragment) {
        // showNow commits synchronously, so findLoadingFragment called right afterwards already
        // finds this instance.
        loadingFragment.showNowAllowingStateLoss(fm, "LOADING_TAG");
    }

    public static LoadingFragment newInstance(boolean cancelable) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_cancelable", cancelable);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.b);
        // On restore, DialogFragment brings back its own saved cancelable flag in super.onCreate,
        // so the argument is only applied the first time.
        if (savedInstanceState == null) {
            // Arguments are non-null only for instances built by newInstance; an absent key reads
            // as false.
            setCancelable(getArguments().getBoolean("key_cancelable"));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected float getDimAmount() {
        // Zero dim keeps the screen behind the spinner at full brightness.
        return 0f;
    }

    @Override
    protected void setupBackground() {
        systemBar.statusBarDarkFont(true).navigationBarAlpha(0.4f).init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.h6;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.o);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // MATCH_PARENT together with the transparent background makes the dialog window cover
            // the whole screen without a visible frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
