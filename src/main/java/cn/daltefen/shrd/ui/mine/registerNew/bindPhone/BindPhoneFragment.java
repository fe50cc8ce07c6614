/*
 * Binds a phone number with an SMS code along one of two paths. When the arguments hold a user,
 * that user is bound to the number by id; otherwise the signed-in user's number is changed. A
 * vericodek is requested once the view is created and sent with both the code request and the
 * bind. The presenter's answers come back through the UpdateView callbacks, where a "200" code
 * saves the returned user and leaves the page.
 */
package cn.daltefen.shrd.ui.mine.registerNew.bindPhone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.font.NavHelper;
import app.toast.RegexUtils;
import app.toast.ToastUtils;
import app.update.UpdateView;
import click.ClickUtils;
import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.CheckVerCode;
import cn.daltefen.shrd.bean.GetVerCode;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.bean.Vericodek;
import user.session.UserSession;

/**
 * The new number and the SMS code sent to it. A user handed in (a third-party login still without a
 * phone) is bound by id; otherwise the signed-in user's number is changed. The answer's user is kept.
 */
public class BindPhoneFragment extends BaseFragment implements UpdateView {
    private BindPhonePresenter presenter;
    private View rootLayout;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Set only when the starter passes "key_user_info"; null selects the number change.
     */
    private UserInfo userInfo;
    /**
     * When true, a successful bind goes on to setting a new password.
     */
    private boolean goToNewPassword;
    /**
     * Filled by showVericodek. Until that answer arrives it stays null and is sent as null.
     */
    private String vericodek;

    /** All intent extras become the arguments. */
    public static BindPhoneFragment newInstance(Intent intent) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        userInfo = getArguments().getParcelable("key_user_info");
        goToNewPassword = getArguments().getBoolean("key_go_to_new_password", false);
        presenter = new BindPhonePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.O0;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        rootLayout = root.findViewById(R.id.Hg);
        phoneInput = root.findViewById(R.id.C7);
        codeInput = root.findViewById(R.id.D7);
        root.findViewById(R.id.p5).setOnClickListener(this::sendVerCode);
        root.findViewById(R.id.J2).setOnClickListener(this::bindPhone);
        root.findViewById(R.id.g0).setOnClickListener(v -> trackActivityLeave(getActivity()));
    }

    @Override
    protected void initImmersionBar() {
        this.immersionBar.titleBar(rootLayout).statusBarDarkFont(true).init();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The vericodek is fetched here so that the later code request and the bind can carry it.
        presenter.requestVericodek();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending presenter requests are cancelled along with the view.
        presenter.cancelAll();
    }

    /**
     * Trims the input and checks it with RegexUtils.isMobile. A number that fails shows a toast
     * and returns null, so callers simply stop on null.
     */
    private String phone() {
        String phone = phoneInput.getText().toString().trim();
        if (!RegexUtils.isMobile(phone)) {
            ToastUtils.showToast(getString(R.string.V1));
            return null;
        }
        return phone;
    }

    /**
     * Fast taps and a missing network end the tap early. The code type comes from the
     * "key_my_code_type" argument.
     */
    private void sendVerCode(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToastRes(R.string.u1);
            return;
        }
        String phone = phone();
        if (phone != null) {
            presenter.getVerCode2(getArguments().getString("key_my_code_type"), phone, vericodek, "1", "", "");
        }
    }

    private void bindPhone(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToastRes(R.string.u1);
            return;
        }
        String phone = phone();
        if (phone == null) {
            return;
        }
        // The code is trimmed and sent without any local check.
        String code = codeInput.getText().toString().trim();
        if (userInfo != null) {
            presenter.bindMobileOneClick(vericodek, phone, userInfo.getUserId(), code, "", "1");
        } else {
            presenter.changeMobile2("1", phone, code, vericodek, "");
        }
    }

    @Override
    public void showVericodek(Vericodek vericodek) {
        this.vericodek = vericodek.getVericodek();
    }

    @Override
    public void showGetVerCode(GetVerCode verCode) {
        if (!TextUtils.isEmpty(verCode.getDesc())) {
            ToastUtils.showToast(verCode.getDesc());
        }
    }

    /**
     * The code check answer takes the same path as the bind answer.
     */
    @Override
    public void showCheckVerCode(CheckVerCode checkVerCode) {
        showVersionCheck(checkVerCode);
    }

    /**
     * Any desc is shown as a toast first, even on failure, and only code "200" goes further. Then
     * a returned user replaces the saved one, the new-password page opens when asked, and the page
     * leaves.
     */
    @Override
    public void showVersionCheck(CheckVerCode data) {
        if (!TextUtils.isEmpty(data.getDesc())) {
            ToastUtils.showToast(data.getDesc());
        }
        if (!TextUtils.equals(data.getCode(), "200")) {
            return;
        }
        if (data.getData() != null) {
            UserSession.saveUser(data.getData().getUserInfo());
        }
        if (goToNewPassword) {
            NavHelper.openSetNewPassword(1);
        }
        trackActivityLeave(getActivity());
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
