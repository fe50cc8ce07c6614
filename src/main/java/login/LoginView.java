/*
 * Receives the MineUsers from a successful login, on top of LoadingView's methods.
 */
package login;

import app.base.LoadingView;
import cn.daltefen.shrd.bean.MineUsers;

/**
 * desc   : 登录界面
 */

public interface LoginView extends LoadingView {
    void onLoginSucceeded(MineUsers mineUsers);
}
