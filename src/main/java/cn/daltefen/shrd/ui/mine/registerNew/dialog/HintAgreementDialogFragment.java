/*
 * Shows a non-cancelable agreement prompt with agree and disagree buttons plus links to the user
 * agreement and privacy policy. Agree and disagree notify the optional listener first and then
 * dismiss, so the listener sees onAgree or onDisagree followed by onDismiss. Each click handler
 * drops repeated fast clicks on the same view ID.
 */
package cn.daltefen.shrd.ui.mine.registerNew.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.font.NavHelper;

import click.ClickUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

public class HintAgreementDialogFragment extends CompatDialogFragment {
    /**
     * The listener is optional; every callback checks it for null, so the dialog works without
     * one.
     */
    private Listener listener;

    private void onAgreeClick(View view) {
        if (ClickUtils.isFastClickById(view.getId())) {
            return;
        }
        if (this.listener != null) {
            this.listener.onAgree();
        }
        // Dismissing after the callback triggers onDismiss, which reports onDismiss to the
        // listener as the second event.
        this.dismiss();
    }

    private void onDisagreeClick(View view) {
        if (ClickUtils.isFastClickById(view.getId())) {
            return;
        }
        if (this.listener != null) {
            this.listener.onDisagree();
        }
        this.dismiss();
    }

    private static void openUserAgreement(View view) {
        if (ClickUtils.isFastClickById(view.getId())) {
            return;
        }
        // The link handlers do not dismiss the dialog, so it is still showing when the user
        // returns.
        NavHelper.openUserInstruction(null, null, false);
    }

    private static void openPrivacyPolicy(View view) {
        if (ClickUtils.isFastClickById(view.getId())) {
            return;
        }
        NavHelper.openPrivacyPolicy(false, null, null, false);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new CompatDialog(requireContext(), R.style.c);
        dialog.setContentView(R.layout.e0);
        dialog.findViewById(R.id.c1).setOnClickListener(view -> this.onAgreeClick(view));
        // The Ob view is both the disagree button and the text drawn in fake bold.
        dialog.findViewById(R.id.Ob).setOnClickListener(view -> this.onDisagreeClick(view));
        ((TextView)dialog.findViewById(R.id.Ob)).getPaint().setFakeBoldText(true);
        dialog.findViewById(R.id.T5).setOnClickListener(view -> HintAgreementDialogFragment.openUserAgreement(view));
        dialog.findViewById(R.id.V5).setOnClickListener(view -> HintAgreementDialogFragment.openPrivacyPolicy(view));
        // With cancelable off, back presses and outside touches do not cancel the dialog, so it
        // normally closes only through the two buttons.
        this.setCancelable(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAgree();

        void onCancel();

        void onDismiss();

        void onDisagree();
    }

    /**
     * Supplies empty onCancel and onDismiss so callers only implement onAgree and onDisagree.
     */
    public static abstract class ListenerAdapter implements Listener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onDismiss() {
        }
    }

}
