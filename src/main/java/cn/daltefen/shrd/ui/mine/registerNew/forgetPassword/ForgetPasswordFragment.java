/*
 * Runs the forget-password flow: the user enters a phone number or email, requests a code, then
 * submits it for checking. Requests go through the presenter, which answers via showVericodek,
 * showGetVerCode and showCheckVerCode; the last key received is passed with each code request. A
 * successful send starts a countdown on the send button, chained through one-second delays. A
 * successful check either starts the one-key login SDK for accounts without a mobile number, or
 * saves the user and opens the set-new-password screen, then leaves the page.
 */
package cn.daltefen.shrd.ui.mine.registerNew.forgetPassword;

import android.app.Dialog;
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

import app.font.NavHelper;

import app.toast.RegexUtils;

import app.toast.ToastUtils;

import click.ClickUtils;

import service.ServiceCleaner;

import user.session.UserSession;

import app.login.OneKeyLoginManager;

import app.bridge.PageBridge;

import app.rx.RxHelper;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.bean.CheckVerCode;
import cn.daltefen.shrd.bean.GetVerCode;
import cn.daltefen.shrd.bean.MineUsersData;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.bean.Vericodek;

import io.reactivex.disposables.Disposable;

public class ForgetPasswordFragment extends BaseFragment implements PageBridge {
    private ForgetPasswordPresenter forgetPasswordPresenter;
    public ViewGroup rootLayout;
    public TextView titleView;
    public EditText phoneInput;
    public TextView sendCodeButton;
    public EditText codeInput;
    public Button nextButton;
    protected View backButton;
    private String phoneNumber;
    /**
     * Filled by showVericodek and null until the first key response arrives; passed as is to
     * getVerCode2.
     */
    private String verificationToken;
    private String inputCode;
    /**
     * Holds the value the send button shows next, counted down by updateCountdown from 60 to 0.
     */
    private int countdownSeconds;
    /**
     * True while the countdown runs; the phone text watcher then leaves the send button's enabled
     * state alone.
     */
    private boolean countingDown;
    private Disposable countdownDisposable;
    private boolean showChangeTitle;
    private boolean pendingCheck;
    /**
     * Set by sendVerCode to "1" for a mobile number or "0" for an email; verifyCode reuses it, so
     * without a prior send in this fragment it stays "1".
     */
    private String accountType = "1";

    private static void navigateToBindPhone() {
        NavHelper.openBindPhone("1", "", null);
    }

    private static void navigateToChangePhone() {
        NavHelper.openBindPhone("5", "1", "", true);
    }

    /**
     * Dismisses the dialog, then opens phone login with the number prefilled for a mobile input,
     * or with an empty string for an email, and leaves this page; input that is neither only
     * closes the dialog.
     */
    private void onDialogConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        if (RegexUtils.isMobile(phoneNumber)) {
            hideSoftInput();
            NavHelper.openPhoneLogin(phoneNumber);
            trackActivityLeave(getActivity());
        } else if (RegexUtils.isEmail(phoneNumber)) {
            hideSoftInput();
            NavHelper.openPhoneLogin("");
            trackActivityLeave(getActivity());
        }
    }

    /**
     * Passes the intent extras straight through as arguments, and onCreate reads the phone number
     * and title flag from them.
     */
    public static ForgetPasswordFragment newInstance(Intent intent) {
        Bundle bundle = intent.getExtras();
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the current value, then either schedules itself again after one second or, at zero,
     * restores the send label and re-enables the button. Starting from 60 the button shows 60, 59
     * and so on down to 0, which is 61 updates over about 60 seconds.
     */
    private void updateCountdown() {
        sendCodeButton.setText(this.getString(R.string.F2, countdownSeconds));
        if (countdownSeconds > 0) {
            countdownSeconds--;
            countdownDisposable = RxHelper.delayMillis(1000L, this::updateCountdown);
            countingDown = true;
            // refresh the verification key shortly before the countdown ends
            if (countdownSeconds == 3) {
                // The check follows the decrement, so the key is requested while the button still
                // shows 4.
                forgetPasswordPresenter.requestVericodek();
            }
        } else {
            sendCodeButton.setText(getResources().getString(R.string.s0));
            sendCodeButton.setEnabled(true);
            countingDown = false;
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        }
    }

    private void startCountdown() {
        // Disposing a still-pending step first keeps a second successful send from running two
        // countdown chains at once.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        sendCodeButton.setTextColor(getResources().getColor(R.color.z));
        // The button stays disabled until updateCountdown reaches zero.
        sendCodeButton.setEnabled(false);
        countdownSeconds = 60;
        this.updateCountdown();
    }

    public void onBackClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        trackActivityLeave(getActivity());
    }

    public void verifyCode(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Without a network connection only a toast is shown and no request is sent.
        if (!App.isNetConnected()) {
            ToastUtils.showToastRes(R.string.u1);
        } else {
            phoneNumber = phoneInput.getText().toString().trim();
            inputCode = codeInput.getText().toString().trim();
            // Input that is neither a mobile number nor an email gets a toast instead of a check.
            if (RegexUtils.isMobile(phoneNumber) || RegexUtils.isEmail(phoneNumber)) {
                // The account type is the one chosen by the last sendVerCode call, not re-derived
                // from the current input.
                forgetPasswordPresenter.checkVerCode2("3", phoneNumber, inputCode, "0000", accountType, "");
            } else {
                ToastUtils.showToast(this.getString(R.string.V1));
            }
        }
    }

    public void sendVerCode(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToastRes(R.string.u1);
        } else {
            phoneNumber = phoneInput.getText().toString().trim();
            if (RegexUtils.isMobile(phoneNumber) || RegexUtils.isEmail(phoneNumber)) {
                if (RegexUtils.isMobile(phoneNumber)) {
                    accountType = "1";
                } else if (RegexUtils.isEmail(phoneNumber)) {
                    accountType = "0";
                }
                forgetPasswordPresenter.getVerCode2("3", phoneNumber, verificationToken, accountType, "", "");
                // Focus moves to the code field and the soft keyboard opens right after the
                // request is sent, without waiting for its result.
                codeInput.requestFocus();
                showSoftInput(codeInput);
            } else {
                ToastUtils.showToast(this.getString(R.string.V1));
            }
        }
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        rootLayout = root.findViewById(R.id.Hg);
        titleView = root.findViewById(R.id.Gg);
        phoneInput = root.findViewById(R.id.C7);
        sendCodeButton = root.findViewById(R.id.p5);
        codeInput = root.findViewById(R.id.D7);
        nextButton = root.findViewById(R.id.J2);
        backButton = root.findViewById(R.id.g0);
        // These handlers forward to the public handlers, each of which drops fast repeated clicks.
        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        nextButton.setOnClickListener(this::onNextClick);
        backButton.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    protected void initImmersionBar() {
        this.immersionBar.titleBar(rootLayout).statusBarDarkFont(true).init();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        pendingCheck = false;
        phoneInput.setCursorVisible(true);
        // A number passed in the arguments is prefilled with the cursor at its end and enables the
        // send button at once; the alternate title appears only in that case.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneNumber.length());
            if (showChangeTitle) {
                titleView.setText(getString(R.string.H3));
            }
            sendCodeButton.setEnabled(true);
        }
        codeInput.setCursorVisible(true);
        phoneInput.setOnEditorActionListener(ForgetPasswordFragment::onPhoneEditorAction);
        codeInput.setOnEditorActionListener(ForgetPasswordFragment::onCodeEditorAction);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!countingDown) {
                    sendCodeButton.setEnabled(s.length() > 0);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button is enabled exactly when the code field has text.
                nextButton.setEnabled(s.length() > 0);
            }
        });
        // Fetches the first verification key as soon as the view exists, so a key can be stored
        // before the first send.
        forgetPasswordPresenter.requestVericodek();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing keys fall back to an empty number and false.
        phoneNumber = getArguments().getString("key_phone_number", "");
        showChangeTitle = getArguments().getBoolean("key_change_title", false);
        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        forgetPasswordPresenter.cancelAll();
        // Disposing the pending countdown step keeps updateCountdown from running after the view
        // is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void showGetVerCode(GetVerCode obj) {
        // Only code "200" starts the countdown, while any description is toasted whether or not
        // the send succeeded.
        if (TextUtils.equals(obj.getCode(), "200")) {
            if (!TextUtils.isEmpty(obj.getDesc())) {
                ToastUtils.showToast(obj.getDesc());
            }
            startCountdown();
        } else if (!TextUtils.isEmpty(obj.getDesc())) {
            ToastUtils.showToast(obj.getDesc());
        }
    }

    @Override
    public void showCheckVerCode(CheckVerCode obj) {
        if (TextUtils.equals(obj.getCode(), "200")) {
            if (!TextUtils.isEmpty(obj.getDesc())) {
                ToastUtils.showToast(obj.getDesc());
            }
            MineUsersData mineUsersData = obj.getData();
            UserInfo userInfo = null;
            if (mineUsersData != null) {
                userInfo = mineUsersData.getUserInfo();
            }
            // Account info with an empty mobile goes to the one-key login SDK with bind-phone and
            // change-phone callbacks. Otherwise any user info is saved and the set-new-password
            // screen opens, and when user info is missing the save is skipped.
            if (userInfo != null && TextUtils.isEmpty(userInfo.getMobile())) {
                OneKeyLoginManager.initLoginSdk(ForgetPasswordFragment::navigateToBindPhone, ForgetPasswordFragment::navigateToChangePhone, true);
            } else {
                if (null != userInfo) {
                    ServiceCleaner.userChanged = true;
                    UserSession.saveUser(userInfo);
                }
                NavHelper.openSetNewPassword(1);
            }
            // The page is left in both success paths.
            trackActivityLeave(getActivity());
        } else if (TextUtils.equals(obj.getCode(), "10300")) {
            Dialog dialog = new CompatDialog(this.context, R.style.c);
            dialog.setContentView(R.layout.J);
            dialog.findViewById(R.id.c1).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.Qd).setOnClickListener(v -> this.onDialogConfirm(dialog, v));
            dialog.show();
        } else if (!TextUtils.isEmpty(obj.getDesc())) {
            ToastUtils.showToast(obj.getDesc());
        }
    }

    private void onSendCodeClick(View view) {
        sendVerCode(view);
    }

    private void onNextClick(View view) {
        verifyCode(view);
    }

    private void onBackButtonClick(View view) {
        onBackClick(view);
    }

    // consume the Enter key
    private static boolean onPhoneEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return keyEvent != null && keyEvent.getKeyCode() == 66;
    }

    /**
     * Like the phone field, this returns true only for an Enter key event, and a null event
     * returns false.
     */
    private static boolean onCodeEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return keyEvent != null && keyEvent.getKeyCode() == 66;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.O0;
    }

    @Override
    public void showVericodek(Vericodek vericodek) {
        // This overwrites any earlier key, so the one fetched near the end of a countdown is used
        // by the next send.
        verificationToken = vericodek.getVericodek();
    }
}
