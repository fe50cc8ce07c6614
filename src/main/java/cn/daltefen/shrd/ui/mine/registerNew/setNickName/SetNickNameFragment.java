/*
 * Lets the user enter a nickname or skip the step. The launching intent supplies a source type and
 * a default name, and the default name is prefilled into the input. Confirm checks for a fast
 * click and for a network connection, then passes the trimmed name to SetNickNamePresenter, whose
 * subscriber calls back onUserInfoUpdated. Skip and cancel only show a toast and leave.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNickName;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.MineUsers;

import service.ServiceCleaner;

import app.toast.ToastUtils;

import click.ClickUtils;

import java.util.HashMap;
import java.util.Map;

import nickname.SetNickNameView;

public class SetNickNameFragment extends BaseFragment implements SetNickNameView {
    public ViewGroup container;
    public EditText nickNameInput;
    public Button confirmButton;
    protected View skipButton;
    protected View cancelButton;
    private String sourceType;
    private String defaultName;
    private SetNickNamePresenter presenter;
    /**
     * The map is reused for every confirm, and "sname" is overwritten with the latest trimmed name
     * before each request.
     */
    private final Map params = new HashMap<>();
    private boolean editorReady;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.N1;
    }

    /**
     * The intent's extras become the arguments that onCreate reads two strings from, so the intent
     * is expected to carry extras.
     */
    public static SetNickNameFragment newInstance(Intent intent) {
        Bundle arg = intent.getExtras();
        SetNickNameFragment fragment = new SetNickNameFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    public void onSkipClicked(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (TextUtils.equals(sourceType, "2")) {
        } else if (TextUtils.equals(sourceType, "3")) {
        }
        // Skip and cancel behave alike: they show a toast from R.string.c1 and pass the activity
        // to trackActivityLeave, and they send no request.
        ToastUtils.showText(getString(R.string.c1));
        trackActivityLeave(getActivity());
    }

    public void onConfirmClicked(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (!App.isNetConnected()) {
            ToastUtils.showTextRes(R.string.u1);
            return;
        }

        if (TextUtils.equals(sourceType, "2")) {
        } else if (TextUtils.equals(sourceType, "3")) {
        }

        // The text watcher enables the button for a whitespace-only entry, but trimming stops it
        // from sending anything: "  " trims to "", so the request is skipped.
        String nickName = nickNameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(nickName)) {
            params.put("sname", nickName);
            presenter.updateNickName(params);
        }
    }

    public void onCancelClicked(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (TextUtils.equals(sourceType, "2")) {
        } else if (TextUtils.equals(sourceType, "3")) {
        }
        ToastUtils.showText(getString(R.string.c1));
        trackActivityLeave(getActivity());
    }

    @Override
    public void onUserInfoUpdated(MineUsers userInfoBean) {
        // The server's description is shown only when it is non-empty, and the screen is left in
        // either case.
        if (!TextUtils.isEmpty(userInfoBean.getDesc())) {
            ToastUtils.showText(userInfoBean.getDesc());
        }

        trackActivityLeave(getActivity());
    }

    public void bindView(View rootView) {
        super.bindView(rootView);
        container = (ViewGroup) rootView.findViewById(R.id.Hg);
        nickNameInput = (EditText) rootView.findViewById(R.id.A7);
        confirmButton = (Button) rootView.findViewById(R.id.J2);
        skipButton = rootView.findViewById(R.id.g0);
        cancelButton = rootView.findViewById(R.id.vf);
        // The listeners go through private method references that forward to the public click
        // handlers.
        confirmButton.setOnClickListener(this::handleConfirmClick);
        skipButton.setOnClickListener(this::handleSkipClick);
        cancelButton.setOnClickListener(this::handleCancelClick);
    }

    protected void initImmersionBar() {
        immersionBar.statusBarDarkFont(true).titleBar(container).init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editorReady = false;
        if (!TextUtils.isEmpty(defaultName)) {
            nickNameInput.setText(defaultName);
            // Places the cursor after the prefilled name, for example at index 4 for "abcd".
            nickNameInput.setSelection(defaultName.length());
        }
        nickNameInput.setCursorVisible(true);
        nickNameInput.setOnEditorActionListener(SetNickNameFragment::onEditorAction);
        // The watcher is added after the prefill, so setting the default name does not change the
        // button's enabled state. Later edits enable the button for any non-zero length.
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the arguments set in newInstance. A missing key yields null, which
        // the TextUtils checks treat as empty or unequal.
        sourceType = getArguments().getString("key_set_nick_name_source");
        defaultName = getArguments().getString("key_set_default_name");
        presenter = new SetNickNamePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's outstanding work before the view goes away, then switches off
        // ServiceCleaner and releases it.
        presenter.cancelAll();
        ServiceCleaner.active = false;
        ServiceCleaner.release();
    }

    private void handleSkipClick(View v) {
        onSkipClicked(v);
    }

    private void handleCancelClick(View v) {
        onCancelClicked(v);
    }

    /**
     * Returns true, and so consumes the event, only for an Enter key event. IME actions that
     * arrive without a KeyEvent return false and get default handling.
     */
    private static boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    private void handleConfirmClick(View v) {
        onConfirmClicked(v);
    }
}
