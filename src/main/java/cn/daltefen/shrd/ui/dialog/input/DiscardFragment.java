/*
 * A confirm-or-cancel dialog built on a shared layout. bindView hides two parts of that layout,
 * sets the message and the positive label from string resources, and wires each of the two buttons
 * to one listener method.
 */
package cn.daltefen.shrd.ui.dialog.input;

import android.view.View;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

/**
 * Asks whether to discard what was typed: the positive button (Ob) tells the listener onConfirm,
 * the negative one (c1) onCancel; both close the dialog.
 */
public class DiscardFragment extends CompatDialogFragment {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o0;
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        view.findViewById(R.id.Q).setVisibility(View.GONE);
        ((View) view.findViewById(R.id.wh).getParent()).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.P)).setText(R.string.discard_feedback);
        ((TextView) view.findViewById(R.id.Ob)).setText(R.string.discard_confirm);
        view.findViewById(R.id.Ob).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the listener runs while the dialog
            // is already closing.
            dismiss();
            // The listener is optional; when none is set, both buttons only close the dialog.
            if (onActionListener != null) {
                onActionListener.onConfirm();
            }
        });
        view.findViewById(R.id.c1).setOnClickListener(v -> {
            dismiss();
            if (onActionListener != null) {
                onActionListener.onCancel();
            }
        });
    }
}
