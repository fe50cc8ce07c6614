package app.login;

import app.base.LoadingView;

/**
 * @由：登录view
 */
public interface LoginView extends LoadingView {
}
