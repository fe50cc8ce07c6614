/*
 * Builds a confirmation dialog in onCreateDialog from a CompatDialog and a layout, instead of
 * returning a layout resource. The message comes from the "key_message_info" argument, and both
 * buttons pass through ClickUtils' fast-click check, keyed on the view id, before acting.
 */
package cn.daltefen.shrd.ui.dialog.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import click.ClickUtils;

public class DeleteAllConfirmFragment extends CompatDialogFragment {
    private String messageInfo;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read again each time the dialog is created, including after a restore, because fragment
        // arguments are retained.
        messageInfo = getArguments().getString("key_message_info");
        Dialog dialog = new CompatDialog(requireContext(), R.style.c);
        dialog.setContentView(R.layout.T);
        View messageView = dialog.findViewById(R.id.Va);
        // The instanceof test also rejects null, so a missing or non-text view just leaves the
        // message unset.
        if (messageView instanceof TextView) {
            ((TextView) messageView).setText(messageInfo);
        }
        dialog.findViewById(R.id.c1).setOnClickListener(this::onCancelClicked);
        dialog.findViewById(R.id.Ob).setOnClickListener(this::onConfirmClicked);
        return dialog;
    }

    private void onCancelClicked(View view) {
        // A repeat tap on the same id that comes too soon after the last one is ignored and does
        // not dismiss.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        dismiss();
    }

    private void onConfirmClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
