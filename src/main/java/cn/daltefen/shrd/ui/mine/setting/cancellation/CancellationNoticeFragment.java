/*
 * Shows the account-cancellation notice and starts the logoff request. initSwipeBack hides the
 * cancel button and asks the presenter for the notice. showNotice fills in the title and the
 * HTML-rendered intro and only then shows the button. A click goes through onButtonClick and
 * onCancelClick, past a fast-click guard, to presenter.requestLogoff. The answer comes back in
 * showLogoffResult: code "200" moves on to the verification step, and any other code shows its
 * description in a dialog. Loading states from switchState are passed on to the StateSwitchLayout.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import click.ClickUtils;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CancellationNotice;
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment;

import com.jsheng.stateswitchlayout.StateSwitchLayout;

import notice.CancellationNoticePresenter;
import notice.CancellationNoticeView;

public class CancellationNoticeFragment extends MineBaseFragment implements CancellationNoticeView {
    public TextView titleText;
    public TextView introText;
    public TextView cancelButton;
    private CancellationNoticePresenter presenter;
    private View statusBarView;
    public StateSwitchLayout stateLayout;

    public static CancellationNoticeFragment newInstance() {
        Bundle args = new Bundle();

        CancellationNoticeFragment fragment = new CancellationNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void onCancelClick(View view) {
        // ignore repeated clicks in quick succession
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        // The click handler does not act on the result; the presenter reports it later through
        // showLogoffResult.
        presenter.requestLogoff();
    }

    void showPromptDialog(String promptMsg) {
        // A new dialog is built on each call, and its confirm button only dismisses it.
        Dialog canCellationPrompt = new CompatDialog(context, R.style.c);
        canCellationPrompt.setContentView(R.layout.Q);
        TextView cancelPromptText = canCellationPrompt.findViewById(R.id.Q2);
        cancelPromptText.setText(promptMsg);
        View confirmBtn = canCellationPrompt.findViewById(R.id.jg);
        confirmBtn.setOnClickListener(view -> canCellationPrompt.dismiss());
        canCellationPrompt.show();
    }

    @Override
    public void showLogoffResult(BaseInfo baseInfo) {
        // TextUtils.equals also accepts a null code; a null code does not match "200", so it takes
        // the prompt branch.
        if (TextUtils.equals(baseInfo.getCode(), "200")) {
            NavHelper.openCancellationVerify();
        } else {
            showPromptDialog(baseInfo.getDesc());
        }
    }

    @Override
    public void showNotice(CancellationNotice cancellationNotice) {
        // A missing data object or a missing introduction yields an empty string. Newlines become
        // "<br>" because Html.fromHtml treats a plain newline as white space; for example "a\nb"
        // becomes "a<br>b" and is shown as two lines.
        String introStr = cancellationNotice.getData() != null
                && cancellationNotice.getData().getIntroduction() != null
                ? cancellationNotice.getData().getIntroduction().replace("\n", "<br>")
                : "";
        titleText.setText(R.string.w);
        introText.setText(Html.fromHtml(introStr));
        // The button is made visible here, after initSwipeBack hid it, so it only appears once the
        // notice has been shown.
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(View contentView) {
        super.bindView(contentView);
        introText = contentView.findViewById(R.id.g1);
        titleText = contentView.findViewById(R.id.Gg);
        cancelButton = contentView.findViewById(R.id.t);
        statusBarView = contentView.findViewById(R.id.Hg);
        stateLayout = contentView.findViewById(R.id.Rf);
        // The click goes through onButtonClick to onCancelClick, which applies the fast-click
        // guard.
        cancelButton.setOnClickListener(this::onButtonClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.D0;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar.statusBarDarkFont(true).titleBar(statusBarView).init();
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // Kept hidden until showNotice reveals it.
        cancelButton.setVisibility(View.GONE);
        presenter.loadNotice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CancellationNoticePresenter(this);
    }


    @Override
    public void switchState(int state, Object data) {
        super.switchState(state, data);
        // The state number is passed through unchanged.
        stateLayout.q(state);
        // The server message is shown only for state 5 when the data is a Throwable; any other
        // state or data only switches the layout.
        if (state == 5 && data instanceof Throwable) {
            stateLayout.setSvrMsgContent(((Throwable) data).getMessage());
        }
    }

    private void onButtonClick(View view) {
        onCancelClick(view);
    }
}
