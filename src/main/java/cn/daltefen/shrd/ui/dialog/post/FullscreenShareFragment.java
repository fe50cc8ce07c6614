/*
 * Shows a full-screen, transparent dialog that holds a SingleLineShareView, with cancel and close
 * views that dismiss it. The share type is read from the target fragment when that fragment
 * implements PostMoreToolFragment.ShareHost; otherwise the view keeps whatever type it starts
 * with. newInstance attaches an empty argument Bundle.
 */
package cn.daltefen.shrd.ui.dialog.post;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;
import cn.daltefen.shrd.sharesdk.view.SingleLineShareView;

public class FullscreenShareFragment extends CompatDialogFragment {
    /**
     * Bound in onViewCreated; onPostCreate relies on it already being set.
     */
    public SingleLineShareView shareView;
    protected View cancelView;
    protected View closeView;

    @Override
    protected int getLayoutRes() {
        return R.layout.P0;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        shareView = view.findViewById(R.id.kf);
        cancelView = view.findViewById(R.id.c1);
        closeView = view.findViewById(R.id.S2);
        cancelView.setOnClickListener(this::onCancelClicked);
        closeView.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The caller sets this through setTargetFragment. If it is absent, the instanceof test is
        // false and no share type is applied.
        Fragment target = getTargetFragment();
        if (target instanceof PostMoreToolFragment.ShareHost) {
            PostMoreToolFragment.ShareHost shareHost = (PostMoreToolFragment.ShareHost) target;
            shareView.setShareType(shareHost.getShareType());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.a);
    }

    @Override
    protected void setupBackground() {
        // Unlike the other dialogs here, this one goes full screen before init().
        systemBar.fullScreen(true).init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Same full-screen transparent window setup as the other dialogs here, but with the
            // theme and system bar handling of this fragment.
            window.setWindowAnimations(R.style.m);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void onCancelClicked(View view) {
        dismissDialog(view);
    }

    private void onCloseClicked(View view) {
        dismissDialog(view);
    }

    public void dismissDialog(View view) {
        dismiss();
    }

    public static FullscreenShareFragment newInstance() {
        Bundle args = new Bundle();
        FullscreenShareFragment fragment = new FullscreenShareFragment();
        // An empty Bundle still means getArguments() returns non-null for any code that reads it.
        fragment.setArguments(args);
        return fragment;
    }
}
