/*
 * show() decides whether the guide appears. It skips a host that is not attached or whose fragment
 * manager has already saved state. It then marks the guide type in private preferences before the
 * dialog is shown, so a type appears at most once. The dialog builds its own full-screen dim
 * FrameLayout with the text centred in white. onCreateDialog clears the window's own background
 * and onStart stretches the window, so the dim layer covers the whole screen.
 */
package cn.daltefen.shrd.ui.dialog.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A one-time hint laid over a page the first time it shows its content: the hint text on a dim
 * background, gone on a tap. Each guide type is shown once (remembered in preferences).
 */
public class NoviceGuideFragment extends DialogFragment {

    private static final String PREFS = "novice_guide";

    public static void show(Fragment host, int type, String content) {
        // Showing the dialog after state is saved would throw from the fragment manager, so the
        // call is dropped. The type is not marked yet, so a later call can still show it.
        if (!host.isAdded() || host.getParentFragmentManager().isStateSaved()) {
            return;
        }
        SharedPreferences prefs = host.requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each guide type has its own key; for example, type 3 gives "type_3".
        String key = "type_" + type;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        // The type is stored before the dialog is shown, so it counts as seen even if the user
        // never taps the guide away.
        prefs.edit().putBoolean(key, true).apply();
        NoviceGuideFragment fragment = new NoviceGuideFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        fragment.show(host.getChildFragmentManager(), "NoviceGuideFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // An alpha of 0x99 is 153 of 255, so the black layer is about 60% opaque.
        root.setBackgroundColor(0x99000000);
        TextView text = new TextView(inflater.getContext());
        text.setTextColor(Color.WHITE);
        text.setText(getArguments() != null ? getArguments().getString("content") : null);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap anywhere on the dim layer closes the guide. The state-loss variant does not throw
        // if the tap comes after state was saved.
        root.setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // The transparent window background means only the root's dim colour shows, with no
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The size is set here, once the dialog is showing, so the window fills the screen
            // instead of wrapping the centred text.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
