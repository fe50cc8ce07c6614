/*
 * Shows a full-screen, transparent dialog whose message text comes from the "key_message_info"
 * argument. The close and cancel views both dismiss it, while tapping the message posts a
 * TargetCancelEvent on the default EventBus, with rapid repeat taps filtered out. Views are bound
 * in onViewCreated and the text is filled in onPostCreate, so the binding has to come first.
 */
package cn.daltefen.shrd.ui.dialog.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import event.TargetCancelEvent;

import org.greenrobot.eventbus.EventBus;

import click.ClickUtils;

public class CancelTargetFragment extends CompatDialogFragment {
    public TextView messageView;
    public TextView cancelView;
    /**
     * Copied from the arguments; if the key is absent this is null, and TextView shows null as
     * empty text.
     */
    private String messageInfo;
    protected View closeView;


    @Override
    protected int getLayoutRes() {
        return R.layout.l1;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        messageView = view.findViewById(R.id.e1);
        cancelView = view.findViewById(R.id.c1);
        closeView = view.findViewById(R.id.S2);
        cancelView.setOnClickListener(this::onCancelClicked);
        closeView.setOnClickListener(this::onCloseClicked);
        // The message view, not the cancel view, is the one that posts the event.
        messageView.setOnClickListener(this::onMessageClicked);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Needs arguments to have been set by the caller, because getArguments() is dereferenced
        // directly, and needs messageView already bound.
        messageInfo = getArguments().getString("key_message_info");
        messageView.setText(messageInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.b);

    }

    @Override
    protected void setupBackground() {
        systemBar.init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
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

    private void onMessageClicked(View view) {
        postCancelEvent(view);
    }

    public void dismissDialog(View view) {
        dismiss();
    }

    public void postCancelEvent(View view) {
        // ClickUtils decides whether this tap follows another too closely; if so, no event is
        // posted for it.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // The event carries null, 0 and null. Posting does not dismiss the dialog, so whatever
        // reacts to the event is left to do that.
        TargetCancelEvent cancelEvent = new TargetCancelEvent(null, 0, null);
        EventBus.getDefault().post(cancelEvent);
    }
}
