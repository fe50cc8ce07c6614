package cn.daltefen.shrd.ui.dialog.input;

import android.os.Bundle;

/**
 * The feedback page's discard question (DiscardFragment), with the page's arguments.
 */
public class UserFeedbackDialog extends DiscardFragment {

    public static UserFeedbackDialog newInstance(Bundle arguments) {
        UserFeedbackDialog dialog = new UserFeedbackDialog();
        dialog.setArguments(arguments);
        return dialog;
    }
}
