/*
 * Shows a privacy-policy prompt whose message has two tappable links, one opening the privacy
 * policy and one the user instructions through NavHelper, plus agree and disagree buttons. Either
 * button notifies the optional DialogListener and then dismisses, and agreeing also stores the
 * agreement through AppPrefs. onDismiss reports each close to the listener, so a button tap yields
 * onAgree or onDisagree followed by onDismiss. A touch outside does not cancel, and the back key
 * dismisses the dialog and calls ActivityTracker.clearCaches.
 */
package cn.daltefen.shrd.ui.dialog.privacypolicy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.font.NavHelper;
import app.lifecycle.ActivityTracker;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import storage.AppPrefs;

public class PrivacyPolicyDialog extends CompatDialogFragment {
    public TextView messageTextView;
    public TextView agreeButton;
    public TextView disagreeButton;

    /**
     * May stay null; the buttons still dismiss, but nothing is notified.
     */
    private DialogListener listener;

    public PrivacyPolicyDialog() {
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.messageTextView = view.findViewById(R.id.Q2);
        this.agreeButton = view.findViewById(R.id.A8);
        this.disagreeButton = view.findViewById(R.id.Hb);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q0;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.j2));

        // Both spans only recolour their text in updateDrawState, so neither adds an underline.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NavHelper.openPrivacyPolicy(true, null, null, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PrivacyPolicyDialog.this.getResources().getColor(R.color.t));
            }
        };
        // Characters 23 to 28 become the policy link. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge does not join the span. The j2 string needs at least 38
        // characters for this span and the next, or setSpan throws.
        builder.setSpan(privacyPolicySpan, 23, 29, 33);

        ClickableSpan userInstructionSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NavHelper.openUserInstruction(null, null, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PrivacyPolicyDialog.this.getResources().getColor(R.color.t));
            }
        };

        // Covers characters 30 to 37, so character 29 stays plain between the two links.
        builder.setSpan(userInstructionSpan, 30, 38, 33);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(builder);

        agreeButton.setOnClickListener(view -> onAgreeClick(view));
        disagreeButton.setOnClickListener(view -> onDisagreeClick(view));

        Dialog dialog = this.getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // The lambda dismisses the captured local dialog rather than the DialogInterface passed
        // in, and returning false lets normal key handling go on.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> onBackKeyPressed(dialog, dialog1, keyCode, event));
    }

    /**
     * The listener runs first, then the dismiss, then the preference write, so onAgree runs before
     * the agreement is stored.
     */
    private void onAgreeClick(View view) {
        if (this.listener != null) {
            this.listener.onAgree();
        }

        this.dismiss();
        AppPrefs.setAgreePrivacyPolicyGuide(true);
    }

    private void onDisagreeClick(View view) {
        if (this.listener != null) {
            this.listener.onDisagree();
        }

        this.dismiss();
    }

    private static boolean onBackKeyPressed(Dialog dialog, DialogInterface dialog1, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK.
        if (keyCode == 4) {
            dialog.dismiss();
            ActivityTracker.clearCaches();
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.c);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onAgree();

        void onDisagree();

        void onDismiss();
    }

    /**
     * Implements none of the three callbacks, so subclasses must still supply them all.
     */
    public abstract static class DialogListenerAdapter implements DialogListener {
        public DialogListenerAdapter() {
        }
    }
}
