package passwordlogin;

import cn.daltefen.shrd.bean.Login;

import login.LoginView;

/**
 * View of the account and password login page.
 */
public interface PasswordLoginView extends LoginView {

    /**
     * Receives the login response; null when the request failed.
     */
    void onLoginResult(Login login);
}
