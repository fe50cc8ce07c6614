/*
 * Builds a dialog from getContentLayoutId that a touch outside does not close. Its settings view
 * opens the notification settings through AppUtils, and its close view dismisses it. Each view is
 * wired only if its id is found, so an overriding layout may leave either one out. The dialog is
 * shown inside onCreateDialog before it is returned.
 */
package cn.daltefen.shrd.ui.dialog.push;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.ui.dialog.common.CompatCommonDialog;

import app.util2.AppUtils;

public class CompatNotificationPermissionDialog extends CompatCommonDialog {
    public CompatNotificationPermissionDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CompatDialog dialog = new CompatDialog(this.requireContext(), R.style.c);
        dialog.setContentView(this.getContentLayoutId());
        dialog.setCanceledOnTouchOutside(false);
        View settingsView = dialog.findViewById(R.id.Ob);
        if (settingsView != null) {
            settingsView.setOnClickListener(view -> onSettingsClick(view));
        }

        View closeView = dialog.findViewById(R.id.c1);
        if (closeView != null) {
            closeView.setOnClickListener(v -> onCloseClick(dialog, v));
        }

        dialog.show();
        return dialog;
    }

    private void onSettingsClick(View view) {
        AppUtils.openNotificationSettings(this.requireContext());
    }

    /**
     * The dialog is passed in from the lambda that captured it in onCreateDialog.
     */
    private static void onCloseClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    protected int getContentLayoutId() {
        return R.layout.O;
    }
}
