/*
 * A dialog that cannot be cancelled and shows a payment-state prompt with cancel and confirm
 * buttons. onCreate reads the PayInfo from the fragment arguments, and bindView looks up the
 * views. initData defers bindState until those views exist; bindState then fills in the texts
 * using the subclass hooks getPayTitle and getAmountText. Cancel posts a PayCancelEvent on the
 * default EventBus and dismisses the dialog. Confirm posts a PayInfoHolder that wraps payInfo and
 * leaves the dialog open.
 */
package cn.daltefen.shrd.ui.base.pay.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;
import cn.daltefen.shrd.bean.PayInfo;

import app.pay.PayInfoHolder;

import org.greenrobot.eventbus.EventBus;

import payevent.PayCancelEvent;

public abstract class CompatPayStateFragment extends CompatDialogFragment {

    protected PayInfo payInfo;

    public ViewGroup container;
    public ImageView icon;
    public TextView statusTitle;
    public TextView amountText;
    public TextView titleText;
    public View dividerView;
    public TextView cancelButton;
    public View buttonDivider;
    public TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.m0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.c);
        // Arguments must be set before the fragment is created; getArguments returns null
        // otherwise and this line throws. If the key is absent, payInfo is null and getAmountText
        // fails later.
        payInfo = getArguments().getParcelable("key_pay_money");
    }

    @Override
    protected boolean isDialogCancelable() {
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // This is done in onStart because getDialog returns the created dialog by then. Together
        // with isDialogCancelable returning false, it means only the buttons close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        container = view.findViewById(R.id.P2);
        icon = view.findViewById(R.id.f7);
        statusTitle = view.findViewById(R.id.Bi);
        amountText = view.findViewById(R.id.Ai);
        titleText = view.findViewById(R.id.zi);
        dividerView = view.findViewById(R.id.Qb);
        cancelButton = view.findViewById(R.id.V0);
        buttonDivider = view.findViewById(R.id.Y0);
        confirmButton = view.findViewById(R.id.W0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // bindState uses the fields set in bindView, so it is queued to run once the view is
        // created rather than run here.
        runOnViewCreated(this::bindState);
    }

    public void bindState() {
        container.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.t1);

        statusTitle.setText(R.string.F1);
        statusTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.w));

        amountText.setVisibility(View.VISIBLE);
        // getPayTitle is called here and again below, so subclasses cache it to look up the string
        // only once.
        amountText.setText(requireContext().getString(R.string.I1, getPayTitle(), getAmountText()));
        amountText.setTextColor(ContextCompat.getColor(requireContext(), R.color.y));

        titleText.setText(requireContext().getString(R.string.G1, getPayTitle()));
        titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.y));

        buttonDivider.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.E1);
        cancelButton.setOnClickListener(this::onCancelClick);

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.H1);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    protected abstract String getPayTitle();

    protected abstract String getAmountText();

    private void onCancelClick(View view) {
        EventBus.getDefault().post(new PayCancelEvent());
        dismiss();
    }

    private void onConfirmClick(final View view) {
        // Unlike cancel, this does not call dismiss; the dialog stays until something else closes
        // it.
        EventBus.getDefault().post(new PayInfoHolder(payInfo));
    }
}
