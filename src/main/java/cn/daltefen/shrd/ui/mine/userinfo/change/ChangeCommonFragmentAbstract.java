/*
 * Edits the nickname or the personal sign and submits the new value through a user edit presenter.
 * The factory stores the field key and initial text in arguments, and initSwipeBack reads them
 * back and hands them to the base class to set up the input. The confirm button is enabled only
 * while the input has text. A click trims the text and submits it under the resolved key. On
 * success, the screen shows a toast and goes back.
 */
package cn.daltefen.shrd.ui.mine.userinfo.change;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltefen.shrd.R;

import app.toast.ToastUtils;
import click.ClickUtils;
import app.profile.UserEditPresenter;
import app.profile.UserEditResultView;
import app.profile.UserEditView;

import java.util.HashMap;
import java.util.Map;

public class ChangeCommonFragmentAbstract extends AbstractNameAddressSignCommonFragment implements UserEditResultView {
    /**
     * This and inputView2 are found by the same ids as the base class's titleView and inputView,
     * so they refer to the same views, and the filters set by setupInput apply to the text submit
     * reads.
     */
    public TextView titleView2;
    public EditText inputView2;
    public TextView confirmButton;
    public FrameLayout loadingContainer;
    private UserEditView userEditPresenter2;
    /**
     * Kept across clicks; since from is fixed per instance, each submit overwrites the same single
     * entry.
     */
    private final Map<String, Object> modifyInfo = new HashMap<>();
    /**
     * Set from the arguments in initSwipeBack; before that it is null and resolveKey yields an
     * empty key.
     */
    private String from;

    public static ChangeCommonFragmentAbstract newInstance(String from, String initialValue) {
        Bundle args = new Bundle();
        args.putString("key_nickname_or_sign", from);
        args.putString("key_nickname_or_sign_value", initialValue);
        ChangeCommonFragmentAbstract fragment = new ChangeCommonFragmentAbstract();
        fragment.setArguments(args);
        return fragment;
    }

    public void submit() {
        if (ClickUtils.isFastClick(R.id.q)) {
            return;
        }
        // Surrounding spaces are trimmed, so input of only spaces enables the button but is
        // submitted as an empty string.
        String inputString = inputView2.getText()
                .toString()
                .trim();

        String key = resolveKey(from);
        // An unsupported key sends nothing, and the click has no visible effect.
        if (!TextUtils.isEmpty(key)) {
            modifyInfo.put(key, inputString);
            userEditPresenter2.submitUserEdit(modifyInfo);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView2 = view.findViewById(R.id.Gg);
        inputView2 = view.findViewById(R.id.Eb);
        confirmButton = view.findViewById(R.id.q);
        loadingContainer = view.findViewById(R.id.Hg);
        confirmButton.setOnClickListener(this::handleClick);
    }

    @Override
    public void onEditSucceeded() {
        // Cancels the presenter's work before the back navigation tears this screen down.
        userEditPresenter2.cancelAll();
        ToastUtils.showToast(R.string.l3);
        mActivity.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.E0;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar.statusBarDarkFont(true)
                .titleBar(loadingContainer)
                .init();
    }

    @Override
    public void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // The key and initial value come from newInstance; setupInput then fills the input and
        // sets the title, hint and limits.
        from = getArguments().getString("key_nickname_or_sign");
        String initialValue = getArguments().getString("key_nickname_or_sign_value");
        setupInput(from, initialValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEditPresenter2 = new UserEditPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so clearing the field disables the button and typing one
                // character enables it again.
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void handleClick(final View v) {
        submit();
    }

}
