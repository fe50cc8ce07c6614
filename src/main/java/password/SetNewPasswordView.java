package password;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.BaseInfo;

/**
 * View of the set-new-password page.
 */
public interface SetNewPasswordView extends LoadingView {

    void onSetPasswordResult(BaseInfo baseInfo);
}
