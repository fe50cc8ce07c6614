/*
 * Shows a privacy-policy dialog whose message holds one tappable link, with agree and exit
 * buttons, and passes link and agree taps to an optional PolicyListener. bindViews finds and wires
 * the views, and setupViews then reads policyTextView, so it depends on bindViews having run. Exit
 * and the back key both call ActivityTracker.clearCaches, while agree leaves closing to the
 * listener.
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

import app.lifecycle.ActivityTracker;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import click.ClickUtils;

public class PrivacyPolicyDetentionDialog extends CompatDialogFragment {
    public TextView policyTextView;
    protected View exitButton;
    protected View agreeButton;

    /**
     * Stays null until setListener is called, and each use checks for null.
     */
    private PolicyListener listener;

    public PrivacyPolicyDetentionDialog() {
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.policyTextView = view.findViewById(R.id.v3);
        this.exitButton = view.findViewById(R.id.Rd);
        this.agreeButton = view.findViewById(R.id.r);
        this.exitButton.setOnClickListener((View vv) -> onExitClick(vv));
        this.agreeButton.setOnClickListener((View vv) -> onAgreeClick(vv));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p0;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        SpannableStringBuilder builder = new SpannableStringBuilder(this.getString(R.string.c0));
        // The span covers characters 3 to 12 with flag 18 (SPAN_INCLUSIVE_INCLUSIVE), so the c0
        // string needs at least 13 characters or setSpan throws. updateDrawState only sets a
        // colour, so the span adds no underline.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (PrivacyPolicyDetentionDialog.this.listener != null) {
                    PrivacyPolicyDetentionDialog.this.listener.onPolicyLinkClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(PrivacyPolicyDetentionDialog.this.getResources().getColor(R.color.t));
            }
        };
        // Fixed character range of the link inside the message text
        builder.setSpan(span, 3, 13, 18);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        this.policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.policyTextView.setText(builder);
        Dialog dialog = this.getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // The key listener returns false after it reacts, so the dialog's normal back handling
        // still runs.
        dialog.setOnKeyListener(PrivacyPolicyDetentionDialog::onDialogKey);
    }

    public void onAgreeClick(View view) {
        // Taps that ClickUtils reports as repeats are dropped, and agreeing does not dismiss the
        // dialog.
        if (!ClickUtils.isRepeatedClick(view)) {
            if (this.listener != null) {
                this.listener.onAgree();
            }
        }
    }

    public void onExitClick(View view) {
        if (!ClickUtils.isRepeatedClick(view)) {
            this.dismiss();
            ActivityTracker.clearCaches();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.c);
    }

    private static boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The listener gets both the down and the up event, so one
        // press reaches clearCaches twice.
        if (keyCode == 4) {
            ActivityTracker.clearCaches();
        }

        return false;
    }

    public void setListener(PolicyListener listener) {
        this.listener = listener;
    }

    public interface PolicyListener {
        void onAgree();

        void onPolicyLinkClick();
    }

    /**
     * Implements neither callback, so subclasses still have to supply both.
     */
    public abstract static class PolicyListenerAdapter implements PolicyListener {
        public PolicyListenerAdapter() {
        }
    }
}
