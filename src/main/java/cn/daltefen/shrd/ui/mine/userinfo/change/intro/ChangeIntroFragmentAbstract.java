/*
 * Edits one free-text profile field and submits it through the profile edit presenter.
 * initSwipeBack reads the field type and current value from the arguments and hands both to the
 * base class's setupInput. onViewReady shows a live character count. The confirm view calls
 * submit, which checks the trimmed text and sends it under the key resolved from the type. On
 * success the keyboard is hidden, a toast is shown and the activity's back press is invoked.
 */
package cn.daltefen.shrd.ui.mine.userinfo.change.intro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.profile.UserEditPresenter;
import app.profile.UserEditResultView;
import app.toast.ToastUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.userinfo.change.AbstractNameAddressSignCommonFragment;

import java.util.HashMap;
import java.util.Map;

import click.ClickUtils;

public class ChangeIntroFragmentAbstract extends AbstractNameAddressSignCommonFragment implements UserEditResultView {
    public FrameLayout container;
    public TextView tv_title;
    public EditText edit_info;
    public TextView tv_count;
    public TextView tv_confrim;
    /**
     * Reused for every submit, so entries from earlier submits stay in it; a repeat submit under
     * the same key overwrites that key's value.
     */
    private final Map<String, String> values = new HashMap<>();
    private UserEditPresenter mUserEditPresenter;
    private String typeKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_intro;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        tv_title = ((TextView) root.findViewById(R.id.tv_title));
        edit_info = ((EditText) root.findViewById(R.id.edit_info));
        tv_count = ((TextView) root.findViewById(R.id.tv_count));
        tv_confrim = ((TextView) root.findViewById(R.id.tv_confirm));
        container = ((FrameLayout) root.findViewById(R.id.top_container));
        tv_confrim.setOnClickListener(view -> handleClick(view));
    }

    @Override
    public void onEditSucceeded() {
        hideSoftInput();
        ToastUtils.showToast(R.string.modify_success);
        mActivity.onBackPressed();
    }


    @Override
    public void initSwipeBack(final Bundle arguments) {
        super.initSwipeBack(arguments);
        typeKey = getArguments().getString("key_nickname_or_sign");
        String sign = getArguments().getString("key_nickname_or_sign_value");
        setupInput(typeKey, sign);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The count starts from whatever text the field already holds, and the watcher below
        // updates it after each edit.
        String sign = edit_info.getText().toString();
        edit_info.setText(sign);
        tv_count.setText(getString(R.string.input_count, sign.length()));
        edit_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_count.setText(getString(R.string.input_count, s.length()));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserEditPresenter = new UserEditPresenter(this);
    }


    private void handleClick(View view) {
        submit();
    }

    public void submit() {
        // Repeated taps on the confirm view within the fast-click window are dropped.
        if (ClickUtils.isFastClick(R.id.tv_confirm)) return;
        // Trimming happens before the length check, so "  abc  " becomes "abc", which is 3
        // characters and is rejected.
        String sign = edit_info.getText().toString().trim();
        String editKey = resolveKey(typeKey);
        // the text must be 4 to 200 characters long
        if (TextUtils.isEmpty(sign) || sign.length() < 4 || sign.length() > 200) {
            ToastUtils.showToast(R.string.intro_length_invalid);
            return;
        }
        // When the resolved key is empty, the call ends with no request and no message.
        if (!TextUtils.isEmpty(editKey)) {
            values.put(editKey, sign);
            mUserEditPresenter.submitUserEdit(values);
        }
    }
}
