/*
 * Asks for confirmation before logging out: cancel only closes the dialog, while confirm opens the
 * phone login screen through NavHelper and then closes it. The dialog cannot be dismissed with
 * back or by touching outside, and its window spans the full width with a 15dp inset on each side
 * over a half-dimmed background.
 */
package cn.daltefen.shrd.ui.dialog.logout;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import screen.ScreenUtils;

public class LogoutFragment extends CompatDialogFragment {
    protected View cancelView;
    protected View confirmView;

    @Override
    protected int getLayoutRes() {
        return R.layout.j0;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        cancelView = view.findViewById(R.id.Q1);
        confirmView = view.findViewById(R.id.ba);
        // Both buttons go through private handlers that forward to the public dismissDialog and
        // logout methods.
        cancelView.setOnClickListener(this::onCancelClicked);
        confirmView.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.c);
        // Blocks the back key; touches outside are blocked separately in onStart because that flag
        // is set on the Dialog itself.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The width is MATCH_PARENT, so this padding on the decor view is what leaves a 15dp
            // gap at each screen edge.
            window.getDecorView().setPadding(ScreenUtils.dpToPx(15f, getContext()), 0, ScreenUtils.dpToPx(15f, getContext()), 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.5f;
            window.setAttributes(wlp);
        }
    }

    private void onCancelClicked(View view) {
        dismissDialog(view);
    }

    private void onConfirmClicked(View view) {
        logout(view);
    }

    public void dismissDialog(View view) {
        dismiss();
    }

    public void logout(View view) {
        // Login is opened before the dialog is dismissed, while the fragment is still attached.
        NavHelper.openPhoneLogin("");
        dismiss();
    }
}
